package com.seltavio.Boss.bean;

/**
 * One entry of a RecentsDatsBoss activity list. No code reads a field of it.
 */
public class RecentsParaBoss {
}
