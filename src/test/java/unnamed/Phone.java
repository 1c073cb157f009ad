package unnamed;

import static org.junit.Assert.assertTrue;

import com.fenlalio.j2me.games.solitaire.Main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet as its host does (MicroEmulator without a window, in-memory record store) and
 * runs every action on the display's event thread, as key presses and commands arrive there.
 */
public final class Phone {
    private Phone() {
    }

    /** Starts the MIDlet once per JVM and returns it with the lobby current. */
    public static synchronized Main start() {
        if (Main.instance == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", Main.class.getName() });
            long end = System.currentTimeMillis() + 20000;
            while (Main.instance == null || current() != Main.instance.get_MainGameScreen()) {
                assertTrue("the lobby did not show", System.currentTimeMillis() < end);
                sleep(20);
            }
        }
        return Main.instance;
    }

    /** Runs the action on the event thread and waits for it and for what it queued. */
    public static void run(final Runnable action) {
        final Throwable[] failure = new Throwable[1];
        final Object done = new Object();
        final boolean[] finished = new boolean[1];
        Main.instance.getDisplay().callSerially(new Runnable() {
            public void run() {
                try {
                    action.run();
                } catch (Throwable t) {
                    failure[0] = t;
                }
                synchronized (done) {
                    finished[0] = true;
                    done.notifyAll();
                }
            }
        });
        synchronized (done) {
            long end = System.currentTimeMillis() + 10000;
            while (!finished[0] && System.currentTimeMillis() < end) {
                try {
                    done.wait(100);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        assertTrue("the event thread did not run the action", finished[0]);
        if (failure[0] != null) {
            throw new RuntimeException(failure[0]);
        }
        sleep(30);
    }

    public static Displayable current() {
        return Main.instance.getDisplay().getCurrent();
    }

    /** Picks the command with this label on the screen and hands it to the screen's listener. */
    public static void pick(final Displayable screen, String label) {
        final Command command = find(screen, label);
        assertTrue("no command " + label + " on " + screen, command != null);
        run(new Runnable() {
            public void run() {
                ((CommandListener) call(screen, "getCommandListener")).commandAction(command, screen);
            }
        });
    }

    /** The command with this label on the screen, or null. */
    public static Command find(Displayable screen, String label) {
        Vector commands = (Vector) call(screen, "getCommands");
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            if (c.getLabel().equals(label)) {
                return c;
            }
        }
        return null;
    }

    /** Picks a play command in the lobby and returns the game it opened. */
    public static SolitaireCanvas2 play(String label) {
        pick(start().get_MainGameScreen(), "Play " + label);
        return SolitaireCanvas2.current;
    }

    /** Plays a game and dismisses its Evaluation alert with the alert's own command. */
    public static SolitaireCanvas2 open(String label) {
        SolitaireCanvas2 game = play(label);
        pick(current(), "OK");
        assertTrue(label + " is not shown", current() == game);
        return game;
    }

    /** The real cards in a pile, placeholders left out. */
    public static int cards(CardPile pile) {
        int n = 0;
        for (int i = 0; i < pile.getSize(); i++) {
            if (pile.getLayerAt(i) instanceof Card2) {
                n++;
            }
        }
        return n;
    }

    /** The card of a 52-card deck with this suit (0 to 3) and rank (1 to 13). */
    public static Card2 card(SolitaireCanvas2 game, int suit, int rank) {
        return game.cards[suit * 13 + rank - 1];
    }

    /** Lays the cards onto the pile in order, face up, so the last one is on top. */
    public static void lay(CardPile pile, Card2[] cards) {
        for (int i = 0; i < cards.length; i++) {
            pile.addCard(cards[i]);
            cards[i].turnFaceUp();
        }
    }

    /** Picks Save on a settings choice group, as its item command listener gets it. */
    public static void save(final javax.microedition.lcdui.Item group) {
        run(new Runnable() {
            public void run() {
                Main.instance.commandAction(Main.instance.get_saveCommand(), group);
            }
        });
    }

    /** Presses a game action key (Canvas.FIRE, LEFT, ...) on the canvas. */
    public static void action(final Canvas canvas, final int gameAction) {
        key(canvas, canvas.getKeyCode(gameAction));
    }

    public static void key(final Canvas canvas, final int keyCode) {
        run(new Runnable() {
            public void run() {
                try {
                    java.lang.reflect.Method m = Canvas.class.getDeclaredMethod("keyPressed", new Class[] { int.class });
                    m.setAccessible(true);
                    m.invoke(canvas, new Object[] { new Integer(keyCode) });
                } catch (java.lang.reflect.InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    private static Object call(Displayable screen, String method) {
        try {
            java.lang.reflect.Method m = Displayable.class.getDeclaredMethod(method, new Class[0]);
            m.setAccessible(true);
            return m.invoke(screen, new Object[0]);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Reads a field the game keeps private. */
    public static Object field(Object owner, String name) {
        for (Class c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
