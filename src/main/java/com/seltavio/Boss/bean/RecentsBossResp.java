package com.seltavio.Boss.bean;

/**
 * The reply of recent_activity_by_boss. No code reads a field of it.
 */
public class RecentsBossResp {
}
