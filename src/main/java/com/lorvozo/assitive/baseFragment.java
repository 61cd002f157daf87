/*
 * Helpers for fragments: a short toast and posting a message to a handler.
 */
package com.lorvozo.assitive;

import android.app.Fragment;
import android.os.Handler;
import android.widget.Toast;

public class baseFragment extends Fragment {

	// --------提示框
	public void showMsg(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public void sendData(int what, Object obj, Handler handler) {
		// The message is delivered to the same handler it was obtained from.
		handler.obtainMessage(what, obj).sendToTarget();
	}
}
