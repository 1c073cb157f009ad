/*
 * Base canvas shared by the solitaire games. It builds the card array and deck for the game chosen
 * by the static gameType, shuffles and draws from the deck, and turns the soft-key commands into
 * game actions. Subclasses lay out the table and convert it to and from a Vector of state. The
 * base class uses that Vector for undo, the in-memory save and restore snapshot, and restart.
 * Restart, back to menu and exit first pass through a resign alert, with pendingCommand
 * remembering which command asked. Statistics come from GameSettings and are saved through it.
 */
package unnamed;

import com.fenlalio.j2me.games.solitaire.Main;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.GameCanvas;

public abstract class SolitaireCanvas2 extends GameCanvas implements
	CommandListener {
    public boolean autoMoving;
    public boolean titlePending;
    public boolean newGameRequested;
    public int stackCount;
    /**
     * The constructor reads this to size the deck and pick the stats entry, so it must be set
     * before a canvas is created.
     */
    public static int gameType = 0;
    /**
     * Set to the most recently constructed canvas. The help command reads its description.
     */
    public static SolitaireCanvas2 current = null;
    /**
     * Restart passes this vector to restoreState. Nothing in this class assigns it.
     */
    public Vector state;
    public Vector savedState;
    public UndoHistory undoManager = new UndoHistory();
    public Card2[] cards;
    public Vector deck = new Vector();
    private Command undoCommand;
    private Command newGameCommand;
    private Command restartCommand;
    private Command helpCommand;
    private Command saveCommand;
    private Command restoreCommand;
    private Command clearScoreCommand;
    private Command menuCommand;
    private Command exitCommand;
    private Command settingsCommand;
    private Command pendingCommand;
    private Command fullScreenCommand;
    private Command exitFullScreenCommand;
    public GameStats stats;
    public Alert wonAlert = new Alert(
	    "Game Won!",
	    "Congratulations you won!\n Do you want to play another game?",
	    null, AlertType.INFO);
    public Alert resignAlert = new Alert("Resign!",
	    "Do you really want to resign this game?", null, AlertType.INFO);
    public TextBox helpBox;
    /**
     * Static, so every canvas shares it. Each constructor resets it to 52 and may raise it to 104,
     * and shuffleDeck and the face-state methods use the value left by the latest construction.
     */
    public static int deckSize = 52;
    public int suitCount = 4;
    public Image background;

    public SolitaireCanvas2() {
	super(false);
	try {
	    background = Image
		    .createImage("/com/fenlalio/j2me/games/solitaire/resources/desert.png");
	} catch (IOException ex) {
	}
	current = this;
	wonAlert.addCommand(new Command("Yes", Command.OK, 1));
	wonAlert.addCommand(new Command("No", Command.CANCEL, 2));
	wonAlert.setCommandListener(this);
	resignAlert.addCommand(new Command("Yes", Command.OK, 1));
	resignAlert.addCommand(new Command("No", Command.CANCEL, 2));
	resignAlert.setCommandListener(this);
	deckSize = 52;
	// Spiderette, Spider, Black Widow and Beetle use the configured suit count
	if (gameType == 7 || gameType == 16 || gameType == 17
		|| gameType == 18) {
	    suitCount = GameSettings.getInstance().suitCount;
	    if (gameType == 16 || gameType == 17 || gameType == 18) {
		deckSize = 104;
	    }
	} else if (gameType == 22 || gameType == 24 || gameType == 23) {
	    suitCount = 4;
	    deckSize = 104;
	}
	cards = new Card2[deckSize];
	for (int i = 0; i < cards.length; i++) {
	    // The first argument cycles through 1 to 13*suitCount. With 52 cards and 4 suits it runs
	    // from 1 to 52 once; with 104 cards and 2 suits it runs from 1 to 26 four times. The last
	    // argument is the array index, the same order that saveFaceStates uses.
	    cards[i] = new Card2((i % (13 * suitCount)) + 1, true, i);
	}

	// getRecord adds an entry when none exists, so stats is set for any gameType.
	stats = GameSettings.getInstance().getRecord(gameType);
	addCommand(getUndoCommand());
	addCommand(getNewGameCommand());
	addCommand(getRestartCommand());
	addCommand(getHelpCommand());
	addCommand(getSaveCommand());
	addCommand(getRestoreCommand());
	addCommand(getClearScoreCommand());
	addCommand(getMenuCommand());
	addCommand(getExitCommand());
	// The stored full-screen flag chooses both the screen mode and which of the two toggle
	// commands is offered.
	if (GameSettings.getInstance().fullScreen) {
	    addCommand(getExitFullScreenCommand());
	    setFullScreenMode(true);
	} else {
	    addCommand(getFullScreenCommand());
	    setFullScreenMode(false);
	}
	setCommandListener(this);
    }

    public static String gameName(int gameType) {
	switch (gameType) {
	case 1:
	    return "FreeCell";
	case 2:
	    return "Klondike";
	case 3:
	    return "Pyramid";
	case 4:
	    return "Golf";
	case 5:
	    return "Scorpion";
	case 6:
	    return "Yukon";
	case 7:
	    return "Spiderette";
	case 8:
	    return "Canfield";
	case 9:
	    return "Australian Patience";
	case 10:
	    return "Will o the Wisp";
	case 11:
	    return "Calculation";
	case 12:
	    return "Aces Up";
	case 13:
	    return "Towers";
	case 14:
	    return "Pyramid Golf";
	case 15:
	    return "Minerva";
	case 16:
	    return "Spider";
	case 17:
	    return "Black Widow";
	case 18:
	    return "Beetle";
	case 19:
	    return "Triple Peaks";
	case 20:
	    return "Russian Solitaire";
	case 21:
	    return "Ukrainian Solitaire";
	case 22:
	    return "Fourty Thieves";
	case 23:
	    return "Josephine";
	case 24:
	    return "Thieves of Egypt";
	case 25:
	    return "Alaska";
	case 26:
	    return "Sea Towers";
	default:
	    return "";
	}
    }

    /**
     * Lays out the table first, then refills and shuffles the deck. It marks the game as started
     * with one more than gamesPlayed, uses up one trial, and clears undo so the previous game's
     * moves cannot be restored.
     */
    public void startNewGame() {
	setupLayout();
	shuffleDeck();
	if (stats != null) {
	    stats.markStarted(stats.gamesPlayed + 1);
	}
	KeyVerifier.getInstance().decrementTrials();
	undoManager.clear();
	repaint();
    }

    /**
     * stats is an entry in GameSettings.records, so saving the settings also writes the new win
     * count.
     */
    public final void countGame() {
	if (stats != null) {
	    stats.wins++;
	    GameSettings.getInstance().save();
	    updateLayout();
	}
    }

    public abstract void setupLayout();

    public abstract void updateLayout();

    public abstract void restoreState(Vector listOfCards);

    public abstract Vector captureState();

    public abstract String getDescription();

    public void onFullScreenChanged() {
    }

    /**
     * First fills the deck with the cards in reverse array order. Each pass then picks a random
     * position among the first deckSize-i elements, which have not been moved yet, and moves that
     * element to the end. For deckSize 52 the first pick is in 0 to 51 and the last is always 0.
     */
    public final void shuffleDeck() {
	deck.removeAllElements();
	for (int i = 0; i < deckSize; i++) {
	    deck.addElement(cards[(deckSize - i) - 1]);
	}

	Random random = new Random();
	for (int i = 0; i < deckSize; i++) {
	    // nextInt() can be negative, so the remainder lies strictly between -(deckSize-i) and
	    // deckSize-i. Flipping the sign gives a valid index; for example, -17 % 5 is -2, which
	    // becomes 2.
	    int index = random.nextInt() % (deckSize - i);
	    if (index < 0) {
		index *= -1;
	    }
	    Object tempCard = deck.elementAt(index);
	    deck.removeElementAt(index);
	    deck.addElement(tempCard);
	}
    }

    /**
     * Cards come off the end of the vector, the same end the shuffle appends to. A null result
     * means the deck is empty.
     */
    public final Card2 drawCard() {
	if (deck.size() == 0) {
	    return null;
	}
	Card2 drawnCard = (Card2) deck.lastElement();
	deck.removeElementAt(deck.size() - 1);
	return drawnCard;
    }

    /**
     * Each getter creates its command once and then returns that same object, which commandAction
     * compares by identity.
     */
    public final Command getUndoCommand() {
	if (undoCommand == null) {
	    undoCommand = new Command("Undo Last Move", Command.OK, 1);
	}
	return undoCommand;
    }

    public final Command getNewGameCommand() {
	if (newGameCommand == null) {
	    newGameCommand = new Command("New Game", Command.OK, 2);
	}
	return newGameCommand;
    }

    public final Command getRestartCommand() {
	if (restartCommand == null) {
	    restartCommand = new Command("Restart", Command.OK, 3);
	}
	return restartCommand;
    }

    public final Command getHelpCommand() {
	if (helpCommand == null) {
	    helpCommand = new Command("Help", Command.OK, 4);
	}
	return helpCommand;
    }

    public final Command getSaveCommand() {
	if (saveCommand == null) {
	    saveCommand = new Command("Save", Command.OK, 5);
	}
	return saveCommand;
    }

    public final Command getRestoreCommand() {
	if (restoreCommand == null) {
	    restoreCommand = new Command("Restore", Command.OK, 6);
	}
	return restoreCommand;
    }

    public final Command getClearScoreCommand() {
	if (clearScoreCommand == null) {
	    clearScoreCommand = new Command("Clear Score", Command.OK, 7);
	}
	return clearScoreCommand;
    }

    public final Command getMenuCommand() {
	if (menuCommand == null) {
	    menuCommand = new Command("Back to main screen", Command.OK, 8);
	}
	return menuCommand;
    }

    public final Command getExitCommand() {
	if (exitCommand == null) {
	    exitCommand = new Command("Exit", Command.OK, 9);
	}
	return exitCommand;
    }

    public final Command getSettingsCommand() {
	if (settingsCommand == null) {
	    settingsCommand = new Command("Settings", Command.OK, 11);
	}
	return settingsCommand;
    }

    public final Command getFullScreenCommand() {
	if (fullScreenCommand == null) {
	    fullScreenCommand = new Command("Set Full Screen Mode", Command.OK,
		    12);
	}
	return fullScreenCommand;
    }

    public final Command getExitFullScreenCommand() {
	if (exitFullScreenCommand == null) {
	    exitFullScreenCommand = new Command("Exit Full Screen Mode",
		    Command.OK, 12);
	}
	return exitFullScreenCommand;
    }

    /**
     * Commands are dispatched by the screen that raised them: this canvas, one of the two alerts,
     * or the help box.
     */
    public void commandAction(Command command, Displayable displayable) {
	if (displayable == this) {
	    if (command == undoCommand) {
		undoMove();
		return;
	    }
	    if (command == newGameCommand) {
		startNewGame();
		return;
	    }
	    if (command == restartCommand) {
		// The choice waits in pendingCommand until the user answers the resign alert.
		pendingCommand = restartCommand;
		Main.getInstace().getDisplay().setCurrent(resignAlert);
		return;
	    }
	    if (command == menuCommand) {
		pendingCommand = menuCommand;
		Main.getInstace().getDisplay().setCurrent(resignAlert);
		return;
	    }
	    if (command == exitCommand) {
		pendingCommand = exitCommand;
		Main.getInstace().getDisplay().setCurrent(resignAlert);
		return;
	    }
	    if (command == helpCommand) {
		// Uses current rather than this. The two are the same canvas unless another canvas has
		// been constructed since.
		helpBox = new TextBox(gameName(gameType) + " Help",
			current.getDescription(), 10000, TextField.UNEDITABLE);
		helpBox.addCommand(getMenuCommand());
		helpBox.setCommandListener(this);
		Main.getInstace().getDisplay().setCurrent(helpBox);
		return;
	    }
	    if (command == saveCommand) {
		// The snapshot lives only in memory and is never written to the record store.
		savedState = captureState();
		return;
	    }
	    if (command == restoreCommand) {
		if (savedState != null) {
		    restoreState(savedState);
		    // Clearing the undo stack after a restore stops undo from stepping back past the
		    // restored state.
		    undoManager.clear();
		}
		return;
	    }
	    if (command == clearScoreCommand) {
		if (stats != null) {
		    // Calling markStarted(1) and setting wins to 0 restarts this game's counts, and the
		    // change is saved at once.
		    stats.markStarted(1);
		    stats.wins = 0;
		    GameSettings.getInstance().save();
		    updateLayout();
		}
		return;
	    }
	    if (command == settingsCommand) {
		showSettings();
		return;
	    }

	    if (command == fullScreenCommand) {
		removeCommand(getFullScreenCommand());
		addCommand(getExitFullScreenCommand());
		setFullScreenMode(true);
		// The hook runs when full screen is entered. The exit branch below calls no hook.
		onFullScreenChanged();
		GameSettings.getInstance().fullScreen = true;
		GameSettings.getInstance().save();
		return;
	    }

	    if (command == exitFullScreenCommand) {
		removeCommand(getExitFullScreenCommand());
		addCommand(getFullScreenCommand());
		setFullScreenMode(false);
		GameSettings.getInstance().fullScreen = false;
		GameSettings.getInstance().save();
		return;
	    }

	} else if (displayable == wonAlert) {
	    // OK only sets newGameRequested and shows the canvas; the new game itself starts in
	    // showNotify.
	    if (command.getCommandType() == Command.OK) {
		newGameRequested = true;
		Main.getInstace().getDisplay().setCurrent(this);
		return;
	    } else if (command.getCommandType() == Command.CANCEL) {
		Main.getInstace().getDisplay()
			.setCurrent(Main.getInstace().get_MainGameScreen());
		return;
	    }
	} else if (displayable == resignAlert) {
	    if (command.getCommandType() == Command.OK) {
		if (pendingCommand == restartCommand) {

		    restoreState(state);
		    undoManager.clear();
		    Main.getInstace().getDisplay().setCurrent(this);
		    return;
		} else if (pendingCommand == menuCommand) {

		    Main.getInstace().getDisplay()
			    .setCurrent(Main.getInstace().get_MainGameScreen());
		    return;
		} else if (pendingCommand == exitCommand) {
		    // exitMIDlet ends the application. The return below also covers a pendingCommand that
		    // matches none of the three.
		    Main.getInstace().exitMIDlet();
		}
		return;
	    } else if (command.getCommandType() == Command.CANCEL) {
		Main.getInstace().getDisplay().setCurrent(this);
		return;
	    }
	} else if (displayable == helpBox) {

	    // Any command from the help box, including back to main screen, returns to this canvas.
	    Main.getInstace().getDisplay().setCurrent(this);
	    helpBox = null;
	}
    }

    /**
     * Returns 10 on color displays whose main game screen is at most 240 pixels wide, 12 on wider
     * ones, and 7 on monochrome displays. The width comes from the main game screen, not from this
     * canvas.
     */
    public static int getCellWidth() {
	if (Main.getInstace().getDisplay().isColor()) {
	    return Main.getInstace().get_MainGameScreen().getWidth() <= 240 ? 10
		    : 12;
	} else {
	    return 7;
	}
    }

    /**
     * Same as restorePile with acePlaceholders set to false.
     */
    public final void loadState(CardPile pile, Enumeration state) {
	restorePile(pile, state, false);
    }

    public static void restorePile(CardPile pile, Enumeration state,
	    boolean acePlaceholders) {
	pile.restoreCards(state, acePlaceholders);
    }

    public static void storePile(CardPile pile, Vector out) {
	pile.saveCards(out);
    }

    /**
     * Appends one Boolean per card, in cards order. restoreFaceStates reads them back in that same
     * order.
     */
    public final void saveFaceStates(Vector buffer) {
	for (int i = 0; i < deckSize; i++) {
	    buffer.addElement(new Boolean(cards[i].faceUp));
	}
    }

    /**
     * Consumes exactly deckSize elements. If there are fewer, nextElement throws
     * NoSuchElementException, and a non-Boolean element throws ClassCastException.
     */
    public final void restoreFaceStates(Enumeration state) {
	for (int i = 0; i < deckSize; i++) {
	    Boolean faceUp = (Boolean) state.nextElement();
	    if (faceUp.booleanValue()) {
		cards[i].turnFaceUp();
	    } else {
		cards[i].turnFaceDown();
	    }
	}
    }

    public final void saveUndoState(Vector undoState) {
	undoManager.push(undoState);
    }

    /**
     * Replaces the table with the most recently pushed state. When pop returns null, nothing
     * changes.
     */
    public final void undoMove() {
	Vector oldState;
	if ((oldState = undoManager.pop()) != null) {
	    restoreState(oldState);
	}
    }

    public void showSettings() {
    };

    /**
     * Clears the canvas to white, then draws the background image over it if loading it in the
     * constructor succeeded.
     */
    public void paint(Graphics g) {
	g.setColor(0xFFFFFF);
	g.fillRect(0, 0, getWidth(), getHeight());
	if (background != null) {
	    g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
    }

    /**
     * When the evaluation has expired or no key is activated, shows an alert followed by this
     * canvas. Otherwise it shows the canvas directly, unless a new game is pending.
     */
    public final void checkEvaluation() {
	if (KeyVerifier.getInstance().isExpired()) {
	    Main.getInstace()
		    .getDisplay()
		    .setCurrent(
			    new Alert(
				    "Evaluation",
				    "The application evaluation has expired! Please purchase a key from Handango!",
				    null, AlertType.ERROR), this);
	} else if (!KeyVerifier.getInstance().isActivated()) {
	    Main.getInstace()
		    .getDisplay()
		    .setCurrent(
			    new Alert("Evaluation", "You have "
				    + KeyVerifier.getInstance().getTrialsLeft()
				    + " game plays left!", null, AlertType.INFO),
			    this);
	} else {
	    if (!newGameRequested) {
		Main.getInstace().getDisplay().setCurrent(this);
	    }
	}

    }

    /**
     * Runs when the canvas is shown. It starts the game the won alert asked for, then clears the
     * flag so later showings do not start another.
     */
    public void showNotify() {
	if (newGameRequested) {
	    startNewGame();
	    newGameRequested = false;
	}
    }

}
