/*
 * Inflates a row once and stores itself as the row's tag, so a recycled row hands back the same
 * holder along with its cached child views. Each setter looks a child up by id through that cache
 * and casts it to the widget type it needs.
 */
package base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row of a CommonAdapter: the inflated row, kept in its tag, and the views already looked up
 * in it.
 */
public class ViewHolder {

	/**
	 * Child views by id, filled lazily by getByIdView.
	 */
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private int mPosition;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
		mPosition = position;
	}

	/**
	 * The holder of a recycled row, or of a newly inflated one.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		// A row whose tag is anything other than a ViewHolder is not reused, and a new row is
		// inflated.
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// Only the position changes; the cached child views stay valid because the row itself
			// is the same.
			holder.mPosition = position;
			return holder;
		}
		return new ViewHolder(context, parent, layoutId, position);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getByIdView(int viewId) {
		View view = mViews.get(viewId);
		// A null from findViewById is stored, but it reads back as null, so it is looked up again
		// on the next call.
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// Unchecked: a wrong target type fails with ClassCastException at the caller's assignment,
		// for example setChecked on an id that holds a plain TextView.
		return (T) view;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public void setText(int viewId, String text) {
		TextView view = getByIdView(viewId);
		view.setText(text);
	}

	/** Sets the text colour itself (a colour value, not its resource id). */
	public void setTextColorResource(int viewId, int color) {
		TextView view = getByIdView(viewId);
		view.setTextColor(color);
	}

	public void setImageResource(int viewId, int resId) {
		ImageView view = getByIdView(viewId);
		view.setImageResource(resId);
	}

	public void setBackgroundResource(int viewId, int resId) {
		getByIdView(viewId).setBackgroundResource(resId);
	}

	public void setVisibility(int viewId, int visibility) {
		getByIdView(viewId).setVisibility(visibility);
	}

	public void setOnClickListener(int viewId, View.OnClickListener listener) {
		getByIdView(viewId).setOnClickListener(listener);
	}

	public void setChecked(int viewId, boolean checked) {
		CompoundButton view = getByIdView(viewId);
		view.setChecked(checked);
	}

	public void setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
		CompoundButton view = getByIdView(viewId);
		view.setOnCheckedChangeListener(listener);
	}
}
