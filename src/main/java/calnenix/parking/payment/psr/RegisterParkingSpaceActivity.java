/*
 * A form for applying to register a parking space, with a space field, a mobile field and six
 * image slots. Each slot's click handler passes its zero-based index to onImageViewClicked. That
 * method stores the index in clickedImageViewIndex and shows a popup menu anchored to the window's
 * root view. Item clicks in the menu go to onMenuItemClick.
 */
package calnenix.parking.payment.psr;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.payment.R;

/**
 * 申请登记车位
 */
@AutoInjector.ContentLayout(R.layout.activity_register_parking_space)
public class RegisterParkingSpaceActivity extends BaseActivity implements
		PopupMenu.OnMenuItemClickListener {

	@AutoInjector.ViewInject(value = { R.id.imageView1, R.id.imageView2, R.id.imageView3,
			R.id.imageView4, R.id.imageView5, R.id.imageView6 })
	private ImageView[] imageViews;
	@AutoInjector.ViewInject(R.id.parkingSpaceEditText)
	private EditText parkingSpaceEditText;
	@AutoInjector.ViewInject(R.id.mobileEditText)
	private EditText mobileEditText;
	/**
	 * Index, from 0 to 5, of the slot whose tap opened the current popup; it is 0 before any tap.
	 */
	private int clickedImageViewIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setPageTitle(R.string.title_activity_register_parking_space);
	}

	@AutoInjector.ListenerInject(R.id.imageView1)
	private void onImageView1Clicked() {
		this.onImageViewClicked(0);
	}

	@AutoInjector.ListenerInject(R.id.imageView2)
	private void onImageView2Clicked() {
		this.onImageViewClicked(1);
	}

	@AutoInjector.ListenerInject(R.id.imageView3)
	private void onImageView3Clicked() {
		this.onImageViewClicked(2);
	}

	@AutoInjector.ListenerInject(R.id.imageView4)
	private void onImageView4Clicked() {
		this.onImageViewClicked(3);
	}

	@AutoInjector.ListenerInject(R.id.imageView5)
	private void onImageView5Clicked() {
		this.onImageViewClicked(4);
	}

	@AutoInjector.ListenerInject(R.id.imageView6)
	private void onImageView6Clicked() {
		this.onImageViewClicked(5);
	}

	private void onImageViewClicked(int imageViewIndex) {
		this.clickedImageViewIndex = imageViewIndex;
		// The popup is anchored to the decor view rather than to the tapped image, so it appears
		// in the same place for all six slots.
		PopupMenu popup = new PopupMenu(this, this.getWindow().getDecorView());
		MenuInflater inflater = popup.getMenuInflater();
		Menu menu = popup.getMenu();
		inflater.inflate(R.menu.menu_register_parking_space, menu);
		popup.setOnMenuItemClickListener(this);
		popup.show();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Returning true marks the menu click as handled.
		return true;
	}
}
