/*
 * Routes a click to the static TaskPanel.handleTaskClick with the panel and task captured at
 * construction, so each listener is bound to one task; the clicked view is ignored.
 */
package com.unionpay.uppay.task;

import android.view.View;

final class TaskItemClickListener implements android.view.View.OnClickListener {

	final TaskPanel owner;

	final TaskInfo task;

	TaskItemClickListener(TaskPanel taskpanel, TaskInfo taskinfo) {
		super();
		owner = taskpanel;
		task = taskinfo;
	}

	public final void onClick(View view) {
		TaskPanel.handleTaskClick(owner, task);
	}
}
