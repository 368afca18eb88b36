package com.app.msg;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.R;
import com.app.account.DbManager;
import com.app.model.MsgBox;
import com.app.home.HomeTestBase;
import com.app.ui.activity.HomeActivity;
import com.app.util.ToastUtil;

import org.junit.Before;

import java.lang.reflect.Field;

/** Opens the 信箱 tab of a logged-in user; the mailbox list and its rows. */
public abstract class MsgTestBase extends HomeTestBase {

	/**
	 * The fast-click guard and the local database are static singletons that outlive a test: a clock value or
	 * mailbox rows left by an earlier test must not drop a refresh or show up here.
	 */
	@Before
	public void resetStatics() throws Exception {
		Field field = ToastUtil.class.getDeclaredField("lastClickTime");
		field.setAccessible(true);
		field.setLong(null, -100000L);
		DbManager.getInstance().getDatabase().remove(MsgBox.class, null, null);
	}

	/** Opens the 信箱 tab and waits until the list shows rows. */
	protected static ListView openMailbox(HomeActivity home, final int rows) {
		tab(home, 2).performClick();
		final ListView list = (ListView) view(home, R.id.list_view);
		try {
			waitUntil(() -> rows(list) >= rows);
		} catch (AssertionError e) {
			throw new AssertionError("mailbox shows " + rows(list) + " rows:\n" + texts(list));
		}
		idleFor(100); // the rows are laid out in the next frame
		return list;
	}

	/** The number of mailbox rows in the list. */
	protected static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : 0;
	}

	/** Taps the row as a person does. */
	protected static void tap(ListView list, View row) {
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	/** The shown row of the mailbox list whose texts contain the text (header and footer skipped). */
	protected static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (texts(child).contains(text) && child.findViewById(R.id.user_name) != null) {
				return child;
			}
		}
		throw new AssertionError("no row with " + text + " in\n" + texts(list));
	}
}
