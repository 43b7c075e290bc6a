package com.seltavio.Boss.bean.taskAssignByBoss;

/**
 * The reply of task_assign_by_boss. No code reads a field of it.
 */
public class TaskAssignResponse {
}
