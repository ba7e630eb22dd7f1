/*
 * Uncaught-exception handler that sends a crash record to the "/cpi/crash" endpoint and then
 * passes the crash to the handler that was installed before it. uncaughtException calls
 * reportBlocking, which starts a SubmitThread and sleeps in 1 ms steps until the volatile reported
 * flag turns true. report sets that flag after an offline save or at the end of its send attempt.
 * reportAsync starts an ExceptionThread instead and does not wait.
 */
package com.testin.agent.crash;

import android.content.Context;
import android.text.TextUtils;

import com.testin.agent.data.CrashInfo;
import com.testin.agent.data.CrashStore;
import com.testin.agent.base.AgentLog;
import com.testin.agent.report.ReportBuilder;
import com.testin.agent.util.CrashCache;
import com.testin.agent.util.DeviceUtils;
import com.testin.agent.util.ExceptionUtils;
import com.testin.agent.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * Created lazily without synchronization; the context from the first call is kept and later
	 * arguments are ignored.
	 */
	private static CrashHandler instance;
	Context context;
	/**
	 * volatile so the polling loop in reportBlocking sees a write made by another thread.
	 */
	volatile boolean reported = false;
	boolean exceptionReported = false;

	private CrashHandler(Context context) {
		this.context = context;
		// If this object were already the default handler when constructed, defaultHandler would
		// point back to itself.
		saveDefaultHandler();
	}

	public static CrashHandler getInstance(Context context) {
		if (instance == null)
			instance = new CrashHandler(context);
		return instance;
	}

	private void saveDefaultHandler() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	private void report(CrashInfo crash) {
		ReportBuilder builder = new ReportBuilder();
		CrashStore store = new CrashStore(context);
		// Read before the network check so that a previously stored record can travel in the same
		// request as the new one.
		ReportBuilder cached = store.loadCached();
		if (!NetworkUtils.isNetworkAvailable(context)) {
			// cache crash info
			CrashCache.save(context, crash);
			AgentLog.debug("TesetinCrashHandler",
					"Current network is disconnected or disabled");
			reported = true;
		} else {
			// Type 10 sends a "submit" record and 11 an "exception" record; any other value leaves
			// the builder's type and content unset, yet it is still sent.
			switch (Integer.valueOf(crash.getType())) {
			case 10:
				builder.setType("submit");
				builder.setContent(CrashCache.buildSubmitContent(crash));
				break;
			case 11:
				builder.setType("exception");
				builder.setContent(CrashCache.buildExceptionContent(crash));
				break;
			default:
				break;
			}

			// construct json array String
			JSONArray array = new JSONArray();
			// The new record comes first, followed by the cached one if any, giving for example
			// [new, cached].
			array.put(builder.toJson());
			if (cached != null)
				array.put(cached.toJson());

			// report crash info
			try {
				ExceptionUtils.setTime((Long) null);
				int timeout = DeviceUtils.getTimeout(context);
				String response = HttpSender.send(
						NetworkUtils.buildUrl("/cpi/crash"),
						array.toString(), "submore", timeout);
				if (TextUtils.isEmpty(response)) {
					CrashCache.save(context, crash);
				} else {
					JSONObject res = new JSONObject(response);
					// "en" is the status: 0 calls onReportSucceeded(-1) on the store when a cached
					// record was sent, and any other value re-saves the crash and calls
					// onReportFailed(-1).
					int statuscode = res.getInt("en");
					switch (statuscode) {
					case 0:
						if (cached != null)
							store.onReportSucceeded(-1);
						break;
					default:
						CrashCache.save(context, crash);
						if (cached != null)
							store.onReportFailed(-1);
						break;
					}
				}
			} catch (Exception e) {
				CrashCache.save(context, crash);
				sendException(e);
			} finally {
				// Set in finally so the waiting loop in reportBlocking is released even when
				// sending throws.
				reported = true;
			}
		}
	}

	/**
	 * Reports a failure inside the reporter itself as "sdkcatch" with a fixed 30000 timeout;
	 * exceptions from this send are only logged.
	 */
	public static void sendException(Exception e) {
		try {
			JSONObject body = new JSONObject();
			body.put("et", ExceptionUtils.getStackTraceString(e));
			String msg = body.toString();
			HttpSender.send(NetworkUtils.buildUrl("/cpi/crash"),
					msg, "sdkcatch", 30000);
		} catch (Exception exception) {
			AgentLog.warn("TesetinCrashHandler", "Exception: "
					+ exception.toString());
		}
	}

	public void reportBlocking(int code, String msg, String stacktrace) {
		if (context == null) {
			sendException(new Exception("mContext is null"));
			return;
		}
		ExceptionUtils.setTime((Long) null);
		new SubmitThread(this, code, msg, stacktrace).start();
		// waiting crash report
		while (!reported) {
			try {
				Thread.sleep(1);
			} catch (Exception e) {
				sendException(e);
			}
		}
	}

	public void reportAsync(int code, String msg, String stacktrace) {
		if (context == null)
			return;
		if (exceptionReported){
			AgentLog.warn("TesetinCrashHandler", "Exception info is reported");
			return;
		}
		ExceptionUtils.setTime((Long) null);
		new ExceptionThread(this, code, msg, stacktrace).start();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// A second crash after a report has finished kills the process at once, without reporting
		// again or calling the default handler.
		if (reported) {
			AgentLog.warn("TesetinCrashHandler", "Crash info is reported");
			android.os.Process.killProcess(android.os.Process.myPid());
			return;
		}
		// The stack trace goes in as msg with code 0 and an empty stacktrace argument; the default
		// handler runs only after the blocking report returns.
		reportBlocking(0, ExceptionUtils.getStackTraceString(ex), "");
		defaultHandler.uncaughtException(thread, ex);
	}
}
