/*
 * Stand-in for the Google Play Games client: no server is reached; the best score of each
 * leaderboard and the unlocked achievements are kept in memory.
 */
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GamesClient {

	public final Map<String, Long> bestScores = new HashMap<String, Long>();
	public final Set<String> unlockedAchievements = new HashSet<String>();

	/**
	 * Keeps the best score in memory, where Google's client submits to the server.
	 */
	public void submitScore(String leaderboardId, long score) {
		Long best = bestScores.get(leaderboardId);
		if (best == null || best < score) {
			bestScores.put(leaderboardId, score);
		}
	}

	public void unlockAchievement(String id) {
		unlockedAchievements.add(id);
	}

	public Intent getLeaderboardIntent(String leaderboardId) {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
				.putExtra("leaderboardId", leaderboardId);
	}

	public Intent getAchievementsIntent() {
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}
}
