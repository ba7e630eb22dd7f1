/*
 * Binds one activity row from either a GetActivityListResult or a GetMyActivityListResult. It sets
 * the title, the time text and the sign image, and makes exactly one of three status labels
 * visible. An entity of any other type leaves the row's texts and statuses untouched, showing only
 * the placeholder image. The image is fetched asynchronously through the shared ImageLoader. The
 * view's tag holds the most recently requested URL, so a late result is applied only if the row
 * still wants it.
 */
package calnenix.parking.payment.main.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseHolder;

import calnenix.parking.payment.R;
import calnenix.parking.service.a.GetActivityListResult;
import calnenix.parking.service.a.GetMyActivityListResult;

class ActivityListHolder extends
		BaseHolder<Object> {

	public ActivityListHolder(View rootView) {
		super(rootView);
	}

	@AutoInjector.ViewInject(R.id.titleTextView)
	private TextView titleTextView;
	@AutoInjector.ViewInject(R.id.showTimeTextView)
	private TextView showTimeTextView;
	@AutoInjector.ViewInject(R.id.statusRunningTextView)
	private TextView statusRunningTextView;
	@AutoInjector.ViewInject(R.id.statusReservationTextView)
	private TextView statusReservationTextView;
	@AutoInjector.ViewInject(R.id.statusExpiredTextView)
	private TextView statusExpiredTextView;

	@AutoInjector.ViewInject(R.id.signImageView)
	private ImageView signImageView;

	@Override
	protected void onAfterEntitySet(int position) {
		// Reset to the placeholder first so a recycled row never shows the previous item's picture
		// while the new one loads.
		signImageView.setImageResource(R.drawable.ic_launcher);
		if (entity instanceof GetActivityListResult) {
			GetActivityListResult entity = (GetActivityListResult)this.entity;
			loadImage(entity.getPicNewsa(),position);
			titleTextView.setText(entity.getTitle());
			// Zero or negative remaining seconds means the activity is over; for example, -30
			// shows only the expired label, whatever the order id.
			if (entity.getDiffSecond() <= 0) {
				statusRunningTextView.setVisibility(View.INVISIBLE);
				statusReservationTextView.setVisibility(View.INVISIBLE);
				statusExpiredTextView.setVisibility(View.VISIBLE);

			} else {
				// For an activity still running, a positive order id means the user has reserved
				// it; an id of 0 or less shows the running label instead.
				if (entity.getOrdersId() > 0){
					statusRunningTextView.setVisibility(View.INVISIBLE);
					statusReservationTextView.setVisibility(View.VISIBLE);
					statusExpiredTextView.setVisibility(View.INVISIBLE);
				} else {
					statusRunningTextView.setVisibility(View.VISIBLE);
					statusReservationTextView.setVisibility(View.INVISIBLE);
					statusExpiredTextView.setVisibility(View.INVISIBLE);
				}
			}
			showTimeTextView.setText(entity.getActivityWhen());
		} else if (entity instanceof GetMyActivityListResult){
			GetMyActivityListResult entity = (GetMyActivityListResult)this.entity;
			loadImage(entity.getPicNewsa(),position);
			titleTextView.setText(entity.getTitle());
			// My-activity entries have no running state: any positive diffSecond shows the
			// reserved label.
			if (entity.getDiffSecond() <= 0) {
				statusRunningTextView.setVisibility(View.INVISIBLE);
				statusReservationTextView.setVisibility(View.INVISIBLE);
				statusExpiredTextView.setVisibility(View.VISIBLE);
			} else {
				statusRunningTextView.setVisibility(View.INVISIBLE);
				statusReservationTextView.setVisibility(View.VISIBLE);
				statusExpiredTextView.setVisibility(View.INVISIBLE);
			}
			showTimeTextView.setText(entity.getActivityWhen());
		}
	}

	// The position is appended so the tag check below ignores stale loads from recycled views
	private void loadImage(String signImageUrl, int position) {
		// For example, "a.png" at position 3 becomes "a.png?position=3", while "a.png?s=1" becomes
		// "a.png?s=1&position=3".
		final String url = signImageUrl + (signImageUrl.contains("?") ? "&" : "?") + "position=" + position;
		signImageView.setTag(url);
		ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			// On failure nothing is set, so the placeholder image stays.
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri,
					View view, Bitmap loadedImage) {
				// A rebind before this load finishes replaces the tag with a different URL, so
				// this bitmap is dropped rather than shown on the wrong row.
				if (imageUri.equals(signImageView.getTag())){
					signImageView.setImageBitmap(loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri,
					View view) {
			}
		});
	}
}
