/*
 * Lists tasks as rows of a title and a "查看" button, keeping each row in a map keyed by its
 * TaskInfo. handleTaskClick shows a dialog with a "完成" button for a task. handleTaskDialogClick
 * closes that dialog and removes the task's row, so the dialog must have been opened first.
 */
package com.unionpay.uppay.task;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskPanel extends LinearLayout {

	/**
	 * Keys compare by identity, since TaskInfo does not override equals or hashCode, so two tasks
	 * with the same title get separate entries.
	 */
	private final Map<TaskInfo, View> rows = new HashMap<TaskInfo, View>();

	/**
	 * Holds only the most recently opened dialog.
	 */
	private Dialog dialog;

	public TaskPanel(Context context, List<TaskInfo> tasks) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		for (TaskInfo task : tasks) {
			LinearLayout row = new LinearLayout(context);
			TextView title = new TextView(context);
			title.setText(task.title);
			row.addView(title, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			Button action = new Button(context);
			action.setText("查看");
			action.setOnClickListener(new TaskActionClickListener(this, task));
			row.addView(action);
			row.setOnClickListener(new TaskItemClickListener(this, task));
			// If the same TaskInfo object appears twice in the list, its second row replaces the
			// first in the map, though both rows are added to the panel.
			rows.put(task, row);
			addView(row);
		}
	}

	// opens the task's dialog
	static void handleTaskClick(TaskPanel panel, TaskInfo task) {
		Button done = new Button(panel.getContext());
		done.setText("完成");
		done.setOnClickListener(new TaskDialogClickListener(panel, task));
		panel.dialog = new Dialog(panel.getContext());
		panel.dialog.setTitle(task.title);
		panel.dialog.setContentView(done);
		panel.dialog.show();
	}

	// closes the dialog and takes the task's row off the panel
	static void handleTaskDialogClick(TaskPanel panel, TaskInfo task) {
		panel.dialog.dismiss();
		// rows.remove both returns the row and drops it from the map in one step.
		panel.removeView(panel.rows.remove(task));
	}
}
