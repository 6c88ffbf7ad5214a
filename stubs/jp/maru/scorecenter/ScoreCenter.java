// Stand-in for the online score board, which can't be had here: it keeps the posted scores of
// each board in memory and logs a board from the highest score to the lowest.
package jp.maru.scorecenter;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreCenter {

	private static final ScoreCenter instance = new ScoreCenter();

	private final Map<String, List<Long>> boards = new HashMap<String, List<Long>>();

	public static ScoreCenter getInstance() {
		return instance;
	}

	public synchronized void postScore(String board, String score) {
		if (!boards.containsKey(board)) boards.put(board, new ArrayList<Long>());
		boards.get(board).add(Long.valueOf(score));
	}

	public synchronized void show(String board) {
		List<Long> scores = boards.containsKey(board) ? new ArrayList<Long>(boards.get(board)) : new ArrayList<Long>();
		Collections.sort(scores, Collections.reverseOrder());
		Log.i("ScoreCenter", board + ": " + scores.size() + " scores");
		for (int i = 0; i < scores.size(); i++) {
			Log.i("ScoreCenter", (i + 1) + ". " + scores.get(i));
		}
	}
}
