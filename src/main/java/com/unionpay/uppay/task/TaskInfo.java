/*
 * Holds a task's title, which TaskPanel reads directly within the same package.
 */
package com.unionpay.uppay.task;

public class TaskInfo {

	final String title;

	public TaskInfo(String title) {
		this.title = title;
	}
}
