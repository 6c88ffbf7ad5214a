// Stand-in for the reward video service, which can't be had here: its video is blank. It is
// prepared on the main thread after creation, and play() reports start and then finish at once.
package jp.tjkapp.adfurikunsdk.movieReward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdfurikunMovieReward {

	public interface Inf_StateListener {
		void onStartPreload(MovieRewardData movieRewardData);
		void onPrepareSuccess(MovieRewardData movieRewardData);
		void onFailurePreload(MovieRewardData movieRewardData);
	}

	public interface Inf_ActionListener {
		void onStartPlaying(MovieRewardData movieRewardData);
		void onFinishedPlaying(MovieRewardData movieRewardData);
		void onFailedPlaying(MovieRewardData movieRewardData);
	}

	private final MovieRewardData data = new MovieRewardData();
	private Inf_StateListener stateListener;
	private boolean prepared;

	public AdfurikunMovieReward(String appId, Activity activity) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				reload();
			}
		});
	}

	public void setStateListener(Inf_StateListener listener) {
		stateListener = listener;
	}

	public boolean isPrepared() {
		return prepared;
	}

	public void reload() {
		if (stateListener != null) stateListener.onStartPreload(data);
		prepared = true;
		if (stateListener != null) stateListener.onPrepareSuccess(data);
	}

	public void play(Inf_ActionListener listener) {
		listener.onStartPlaying(data);
		listener.onFinishedPlaying(data);
	}
}
