package com.seltavio.Boss.tasks;

/**
 * An entry of TaskDateModels' list. No code reads a field of it.
 */
public class TaskItemsModels {
}
