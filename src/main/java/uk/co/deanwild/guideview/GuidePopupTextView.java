/*
 * Guide popup whose content is a single text view. Each constructor inflates the popup layout
 * directly into this view and keeps its content text view for setText.
 */
package uk.co.deanwild.guideview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mobeta.android.dslv.R;

public class GuidePopupTextView extends GuidePopupView {
	private TextView text;

	public GuidePopupTextView(Context context) {
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		// Because the layout is attached to this view, root is this view itself, and the lookup
		// searches the newly inflated children.
		View root = inflater.inflate(R.layout.popup_layout_component, this, true);
		text = (TextView) root.findViewById(R.id.tv_content);
	}

	/**
	 * Inflates the popup layout when created from XML and keeps its text view for setText.
	 */
	public GuidePopupTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		View root = inflater.inflate(R.layout.popup_layout_component, this, true);
		text = (TextView) root.findViewById(R.id.tv_content);
	}


	public void setText(String tips) {
		// Works after either constructor, since both set the text view.
		text.setText(tips);
	}
}
