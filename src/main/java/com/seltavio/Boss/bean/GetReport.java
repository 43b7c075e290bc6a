package com.seltavio.Boss.bean;

/**
 * The reply of logout_remove_token. No code reads a field of it.
 */
public class GetReport {
}
