package com.seltavio.Boss.bean;

/**
 * A row of the boss's daily report list; the screen keeps a list of them that it never fills.
 */
public class Daily_Report_list_bean {
}
