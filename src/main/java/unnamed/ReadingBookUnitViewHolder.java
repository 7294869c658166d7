/*
 * Holds two text views for a reading book unit row. The fields are private and are reached only
 * through static getters and setters that take the holder as their first argument.
 */
package unnamed;

import android.widget.TextView;

import com.cloud.classroom.adapter.ReadingBookUnitListAdapter;

public class ReadingBookUnitViewHolder {
	private TextView firstTextView;
	private TextView secondTextView;
	final ReadingBookUnitListAdapter adapter;

	public ReadingBookUnitViewHolder(ReadingBookUnitListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Passing a null holder to this or any of the other three accessors throws
	 * NullPointerException.
	 */
	public static void setFirstTextView(ReadingBookUnitViewHolder holder, TextView firstTextView) {
		holder.firstTextView = firstTextView;
	}

	public static TextView getFirstTextView(ReadingBookUnitViewHolder holder) {
		return holder.firstTextView;
	}

	public static TextView getSecondTextView(ReadingBookUnitViewHolder holder) {
		return holder.secondTextView;
	}

	public static void setSecondTextView(ReadingBookUnitViewHolder holder, TextView secondTextView) {
		holder.secondTextView = secondTextView;
	}
}
