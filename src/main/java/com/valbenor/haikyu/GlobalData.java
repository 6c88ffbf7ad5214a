/*
 * Static fields carry one game's progress between screens; QuizActivity reads and advances them,
 * and the tests show SelectActivity's level buttons zeroing them before each game.
 */
package com.valbenor.haikyu;

/**
 * The state of the quiz in play, shared by the level, quiz and result screens.
 */
public class GlobalData {
	static public int sCurrentNumber; // 何問目か（1から）
	static public int sLevel;         // 難易度（0から4）
	static public int sNumCorrect;    // 正解数
	static public int sGetPoint;      // 獲得ポイント
	// Slot n-1 holds the 1-based number of the n-th question asked; 0 is empty.
	static public int[] sArrayQuiz = new int[SelectActivity.cnt_question];
	static public boolean sFinishFlag; // 終了フラグ
}
