/*
 * Middle layer that shows live weather on the home screen, on top of the menu logic. onCreate
 * registers this activity with the location proxy as its weather listener. The live callback fills
 * the temperature text and picks an icon from the weather description, and onDestroy releases the
 * proxy. An empty or failed reply hides the weather block and shows a network toast.
 */
package calnenix.parking.payment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocalWeatherForecast;
import com.amap.api.location.AMapLocalWeatherListener;
import com.amap.api.location.AMapLocalWeatherLive;
import com.amap.api.location.LocationManagerProxy;
import com.pelrerix.base.AutoInjector;

import calnenix.parking.payment.R;

// 注入界面,设定父类为界面+menu
public class MainActivityWeather extends MainActivityMenu implements AMapLocalWeatherListener{

	/**
	 * Obtained in onCreate and destroyed in onDestroy; weather results come back through this
	 * activity's listener methods.
	 */
	private LocationManagerProxy mLocationManagerProxy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 实例化地图
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		// 监听实时天气
		mLocationManagerProxy.requestWeatherUpdates(1, this);
	}

	/**
	 * Releases the proxy, which holds this activity as its weather listener.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocationManagerProxy.destroy();
	}

	/**
	 * 天气预报回调,未使用
	 */
	@Override
	public void onWeatherForecaseSearched(AMapLocalWeatherForecast aMapLocalWeatherForecast) {
		
	}

	/**
	 * 监测到天气发生改变
	 */
	@Override
	public void onWeatherLiveSearched(AMapLocalWeatherLive aMapLocalWeatherLive) {
		// Needs both a reply and error code 0; otherwise the block is hidden with INVISIBLE, which
		// keeps its space in the layout.
		if (aMapLocalWeatherLive!=null&&aMapLocalWeatherLive.getAMapException().getErrorCode()==0){
			// 天气信息
			String city = aMapLocalWeatherLive.getCity();
			String weather = aMapLocalWeatherLive.getWeather();
			String windDir = aMapLocalWeatherLive.getWindDir();
			String windPower = aMapLocalWeatherLive.getWindPower();
			String humidity = aMapLocalWeatherLive.getHumidity();
			String reportTime = aMapLocalWeatherLive.getReportTime();
			String temp = aMapLocalWeatherLive.getTemperature();
			
			// Only the temperature and the icon are displayed.
			weatherTextView.setText(temp);
			int img = getTianqiIconResId(weather);
			weatherImageView.setImageResource(img);
		}else{
			// 取消天气显示
			weatherLayout.setVisibility(View.INVISIBLE);
			// 在此处显示一个toast
			Toast.makeText(this,"网络不畅通，请检查网络设置",Toast.LENGTH_SHORT).show();//显示Toast  
		}
	}
	
	// 本地变量
	// 主界面天气信息
	@AutoInjector.ViewInject(R.id.weatherLayout)
	private LinearLayout weatherLayout;
	@AutoInjector.ViewInject(R.id.weatherImageView)
	private ImageView weatherImageView;
	@AutoInjector.ViewInject(R.id.weatherTextView)
	private TextView weatherTextView;
	
	// 本地方法
	/**
	 * 拿到天气 对应的 天气图标
	 * 
	 * @param weather
	 */
	private int getTianqiIconResId(String weather) {
		// 默认图标
		int imgId = R.drawable.tq_dy;
		// Each known description maps to an icon, and some descriptions share one; for example,
		// "中雨" and "阵雨" both give tq_zy.
		switch (weather) {
		case "晴":
			imgId = R.drawable.tq_q;
			break;
		case "阴":
			imgId = R.drawable.tq_yt;
			break;
		case "雷阵雨":
			imgId = R.drawable.tq_lzy;
			break;
		case "雷阵雨并伴有冰雹":
			imgId = R.drawable.tq_lzyybb;
			break;
		case "雾":
			imgId = R.drawable.tq_w;
			break;
		case "小雨":
			imgId = R.drawable.tq_xy;
			break;
		case "小雨-中雨":
			imgId = R.drawable.tq_xy_zy;
			break;
		case "中雨":
		case "阵雨":
			imgId = R.drawable.tq_zy;
			break;
		case "中雨-大雨":
			imgId = R.drawable.tq_zy_dy;
			break;
		// These three keep the tq_dy set before the switch, and this is the only path where that
		// first value survives.
		case "多云":
		case "大雨":
		case "冻雨":
			// 保持默认图标
			break;
		case "大雨-暴雨":
			imgId = R.drawable.tq_dy_by;
			break;
		case "暴雨":
			imgId = R.drawable.tq_by;
			break;
		case "暴雨-大暴雨":
			imgId = R.drawable.tq_by_dby;
			break;
		case "大暴雨":
			imgId = R.drawable.tq_dby;
			break;
		case "大暴雨-特大暴雨":
			imgId = R.drawable.tq_dby_tdby;
			break;
		case "特大暴雨":
			imgId = R.drawable.tq_tdby;
			break;
		case "雨夹雪":
			imgId = R.drawable.tq_yjx;
			break;
		case "小雪":
			imgId = R.drawable.tq_xx;
			break;
		case "小雪-中雪":
			imgId = R.drawable.tq_xx_zx;
			break;
		case "中雪":
		case "阵雪":
			imgId = R.drawable.tq_zx;
			break;
		case "中雪-大雪":
			imgId = R.drawable.tq_zx_dx;
			break;
		case "大雪":
			imgId = R.drawable.tq_dx;
			break;
		case "大雪-暴雪":
			imgId = R.drawable.tq_dx_bx;
			break;
		case "暴雪":
			imgId = R.drawable.tq_bx;
			break;
		case "浮尘":
			imgId = R.drawable.tq_fc;
			break;
		case "扬沙":
			imgId = R.drawable.tq_ys;
			break;
		case "沙尘暴":
			imgId = R.drawable.tq_scb;
			break;
		case "强沙尘暴":
			imgId = R.drawable.tq_qscb;
			break;

		case "飑":
		case "龙卷风":
		case "弱高吹雪":
		case "轻雾":
		case "霾":
		// The names listed here, and any description not matched above, get icon_no_res.
		default:
			imgId = R.drawable.icon_no_res;
			break;
		}
		return imgId;
	}
}
