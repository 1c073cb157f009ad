/*
 * Holds the user settings and per-game statistics as one lazily created shared object, stored as a
 * single binary record (record ID 1) in an MIDP record store. getInstance builds the object and
 * loads it at once. load and save walk the fields in the same fixed order, with the GameStats
 * entries serialized in the middle by their own load and save methods, so any added field must be
 * placed identically in both. When reading or writing fails, reset deletes the store and recreates
 * it holding a short record.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameSettings {
    private static GameSettings instance;
    private static String recordStoreName = "SolitaireRIM_Evaluation";
    public int drawCount = 3;
    public int scoring = 2;
    public boolean autoPlay = true;
    public int hintCount = 3;
    public int golfKingsAccept = 0;
    public int golfAcesAccept = 1;
    public boolean autoMove = false;
    public int maxUndo = 10;
    public Vector records;
    public int totalScore = 0;
    public boolean fullScreen;
    public int suitCount = 2;
    public boolean showTimer = false;
    public boolean seaTowersAutoPlay = true;
    public boolean kingsOnlyOnEmptyStacks = false;
    public static String platform;

    /**
     * The platform string is read once, when the class loads. A missing property becomes
     * "unknown"; otherwise it is lowercased, so comparisons against it should use lowercase text.
     */
    static
    {
	platform = System.getProperty("microedition.platform");
	if (platform == null)
	{
	    platform = "unknown";
	}
	else
	{
	    platform = platform.toLowerCase();
	}
    }

    private GameSettings()
    {
	records = new Vector();
    }

    /**
     * The first call constructs the instance and loads it from the record store, so the fields
     * hold stored values or the declared defaults before any caller reads them.
     */
    public static GameSettings getInstance()
    {
	if (instance == null)
	{
	    instance = new GameSettings();
	    instance.load();
	}
	return instance;
    }

    /**
     * Finds the stats entry of gameType, skipping null entries. On a miss a new
     * entry is appended, so the result is never null and the same key keeps returning that entry.
     */
    public final GameStats getRecord(int gameType)
    {
	GameStats statGame;
	for (Enumeration statGames = records.elements(); statGames.hasMoreElements();)
	{
	    statGame = (GameStats) statGames.nextElement();
	    if (statGame == null)
	    {
		continue;
	    }

	    if (statGame.gameType == gameType)
	    {
		return statGame;
	    }
	}

	statGame = new GameStats(0, 0, gameType);
	records.addElement(statGame);
	return statGame;
    }

    private void load()
    {
	RecordStore recordStore = null;
	try
	{
	    recordStore = RecordStore.openRecordStore(recordStoreName, true);
	    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(recordStore.getRecord(1)));
	    dis = null;

	    // Fields are assigned as they are read, so if the record ends early the fields read so far
	    // keep their stored values and the rest keep their defaults. For a record written by
	    // reset, drawCount, scoring, autoMove and maxUndo are read. The readInt for hintCount then
	    // reaches the end of the data and throws EOFException, an IOException, and reset runs
	    // again.
	    ByteArrayInputStream bais = new ByteArrayInputStream(recordStore.getRecord(1));
	    DataInputStream das = new DataInputStream(bais);

	    drawCount = das.readInt();
	    scoring = das.readInt();
	    autoMove = das.readBoolean();
	    maxUndo = das.readInt();
	    hintCount = das.readInt();
	    golfKingsAccept = das.readInt();
	    golfAcesAccept = das.readInt();
	    autoPlay = das.readBoolean();
	    // The count prefixes the GameStats entries. Each entry is read from this same stream by
	    // GameStats.load, so it must consume exactly what GameStats.save wrote.
	    int recordCount = das.readInt();
	    for (int i = 0; i < recordCount; i++)
	    {
		GameStats stats = new GameStats(0, 0, 0);
		stats.load(das);
		records.addElement(stats);
	    }

	    totalScore = das.readInt();
	    suitCount = das.readInt();
	    fullScreen = das.readBoolean();
	    showTimer = das.readBoolean();
	    seaTowersAutoPlay = das.readBoolean();
	    kingsOnlyOnEmptyStacks = das.readBoolean();
	    closeStore(recordStore);
	}
	catch (IOException ex)
	{
	    closeStore(recordStore);
	    // reset rewrites the store but leaves the in-memory fields as they were read so far.
	    reset();
	    return;
	}
	catch (RecordStoreException ex)
	{
	    closeStore(recordStore);
	    reset();
	    return;
	}
    }

    /**
     * Writes every field in the order load reads them and replaces record 1 with the result. Every
     * path returns true, including a failed open or write.
     */
    public final synchronized boolean save()
    {
	RecordStore recordStore = null;
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	DataOutputStream dos = new DataOutputStream(baos);
	try
	{
	    recordStore = RecordStore.openRecordStore(recordStoreName, true);
	    dos.writeInt(drawCount);
	    dos.writeInt(scoring);
	    dos.writeBoolean(autoMove);
	    dos.writeInt(maxUndo);
	    dos.writeInt(hintCount);
	    dos.writeInt(golfKingsAccept);
	    dos.writeInt(golfAcesAccept);
	    dos.writeBoolean(autoPlay);
	    dos.writeInt(records.size());
	    for (Enumeration e = records.elements(); e.hasMoreElements();)
	    {
		GameStats stats = (GameStats) e.nextElement();
		if (stats == null)
		    continue;
		stats.save(dos);
	    }

	    dos.writeInt(totalScore);
	    dos.writeInt(suitCount);
	    dos.writeBoolean(fullScreen);
	    dos.writeBoolean(showTimer);
	    dos.writeBoolean(seaTowersAutoPlay);
	    dos.writeBoolean(kingsOnlyOnEmptyStacks);

	    dos.flush();
	    byte[] data = baos.toByteArray();
	    // setRecord needs record 1 to exist. If it does not, InvalidRecordIDException leads to
	    // reset, which recreates the store with its short record instead of these settings.
	    recordStore.setRecord(1, data, 0, data.length);
	    probeStore();
	}
	catch (InvalidRecordIDException ex)
	{
	    reset();
	    return true;
	}
	catch (RecordStoreException rex)
	{
	    return true;
	}
	catch (IOException ex)
	{
	    return true;
	}
	finally
	{
	    // finally runs before the returns in the catch blocks, so the store is closed on every
	    // path.
	    closeStore(recordStore);
	    try
	    {
		dos.close();
		baos.close();
	    }
	    catch (IOException ex)
	    {
	    }
	}
	return true;
    }

    /**
     * Closes the store if one was opened. A null store (the open failed) and close failures are
     * both ignored.
     */
    private static void closeStore(RecordStore recordStore)
    {
	if (null == recordStore)
	{
	    return;
	}
	try
	{
	    recordStore.closeRecordStore();
	}
	catch (RecordStoreException rex)
	{
	    return;
	}
    }

    /**
     * Deletes and recreates the store, writing only drawCount 3, scoring 2, autoMove false and
     * maxUndo 10. The in-memory fields are not changed, and every failure is swallowed.
     */
    private void reset()
    {
	RecordStore recordStore = null;
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	DataOutputStream dos = new DataOutputStream(baos);
	try
	{
	    RecordStore.deleteRecordStore(recordStoreName);
	    recordStore = RecordStore.openRecordStore(recordStoreName, true);
	    dos.writeInt(3);
	    dos.writeInt(2);
	    dos.writeBoolean(false);
	    dos.writeInt(10);

	    dos.flush();
	    byte[] data = baos.toByteArray();
	    // In a freshly created store the first addRecord gets record ID 1, the ID that load and
	    // save use.
	    recordStore.addRecord(data, 0, data.length);
	    probeStore();
	}
	catch (Exception rex)
	{
	    // just intercept any exception so that we can
	    // continue working
	}
	finally
	{
	    closeStore(recordStore);
	    // probeStore runs again here after the close, in addition to the call after addRecord.
	    probeStore();

	    try
	    {
		dos.close();
		baos.close();
	    }
	    catch (IOException ex)
	    {
	    }
	}
    }

    // Creates and deletes a scratch record store, ignoring any failure
    private static void probeStore()
    {
	try
	{
	    String probeName = "aslfjasldkfjaslasdflkjasdlfkjasf";
	    RecordStore r = RecordStore.openRecordStore(probeName, true);
	    r.closeRecordStore();
	    RecordStore.deleteRecordStore(probeName);
	}
	catch (Exception ex)
	{
	}
    }
}
