package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Holds the game statistics and serialization methods
 */
public final class GameStats {

    /**
     * Zero until markStarted or load sets it.
     */
    public long timestamp = 0;

    public int gamesPlayed = 0;

    public int wins = 0;

    public int gameType = 0;

    /**
     * Creates a new instance of GameStats and inits the fields
     * 
     * @param gamesPlayed
     *            initial number of games
     * @param wins
     *            initial number of wins
     */
    public GameStats(int gamesPlayed, int wins, int gameType) {
        this.gamesPlayed = gamesPlayed;
        this.wins = wins;
        this.gameType = gameType;
    }

    /**
     * marks the stats as being started
     */
    public final void markStarted(int gamesPlayed) {
        // Stamps the current time and replaces the game count with the given value rather than
        // adding to it.
        timestamp = System.currentTimeMillis();
        this.gamesPlayed = gamesPlayed;
    }

    /**
     * loads the stats from a stream
     */
    public final void load(DataInputStream input) throws IOException {
        // Reads in the order save writes: three ints, then the long timestamp.
        gamesPlayed = input.readInt();
        wins = input.readInt();
        gameType = input.readInt();
        timestamp = input.readLong();
    }

    /**
     * saves the stats to a stream
     */
    public final void save(DataOutputStream output) throws IOException {
        output.writeInt(gamesPlayed);
        output.writeInt(wins);
        output.writeInt(gameType);
        output.writeLong(timestamp);
    }

    /**
     * Retrieves the ratio between the total number games and the wins
     * 
     * @return the percentage of wins
     */
    public final int getWinPercent() {
        // Integer percent, rounded down; with no games it gives 0 instead of dividing by zero.
        // Example: 2 wins in 3 games gives 66.
        return gamesPlayed == 0 ? 0 : (100 * wins) / gamesPlayed;
    }
}
