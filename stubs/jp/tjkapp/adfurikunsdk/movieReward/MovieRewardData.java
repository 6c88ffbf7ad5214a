// Stand-in for the reward video service's data about one video: the blank video of the
// AdfurikunMovieReward stand-in has none to give.
package jp.tjkapp.adfurikunsdk.movieReward;

public class MovieRewardData {
}
