/*
 * Walks through each game's settings screen: the test opens it with the game's Settings command,
 * checks the choices a fresh start shows, changes them and saves. It then plays a staged board to
 * show the game follows the new choice. Phone opens games, starts Main, picks commands, sends keys
 * and game actions, and lays cards inside Phone.run before the moves. GameSettings is one shared
 * instance. The reload helper drops it so it is read back from the record store, which is how the
 * Golf test and the last test show that a choice was stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenlalio.j2me.games.solitaire.Main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;

import org.junit.Test;

public class SettingsTest {

    @Test
    public void klondikeSettingsChooseDrawScoringAndAutoPlay() {
        final KlondikeCanvas game = (KlondikeCanvas) Phone.open("Klondike");
        Main main = Phone.start();
        Phone.pick(game, "Settings");
        assertSame(main.get_KlondikeSettings(), Phone.current());
        // Fresh-start defaults are draw choice 1, scoring choice 0 and auto play ticked.
        assertEquals(1, main.get_choiceGroupDrawn().getSelectedIndex());
        assertEquals(0, main.get_choiceGroupScoring().getSelectedIndex());
        assertTrue(main.get_choiceGroupAutoPlay().isSelected(0));
        // This sets draw choice 0, scoring choice 1 and auto play off. Saving returns to the game,
        // whose title now shows the -52 dollar score of the new scoring.
        main.get_choiceGroupDrawn().setSelectedIndex(0, true);
        main.get_choiceGroupScoring().setSelectedIndex(1, true);
        main.get_choiceGroupAutoPlay().setSelectedIndex(0, false);
        Phone.save(main.get_choiceGroupScoring());
        assertSame(game, Phone.current());
        assertEquals("Klondike | Score: $-52 | Wins: 0%", game.getTitle());

        // The ace and the two sit on separate piles, so the two could move only if auto play were
        // still on.
        final Card2 ace = Phone.card(game, 0, 1);
        final Card2 two = Phone.card(game, 0, 2);
        Phone.run(new Runnable() {
            public void run() {
                game.setupLayout();
                Phone.lay(game.tableauPiles[0], new Card2[] { ace });
                Phone.lay(game.tableauPiles[1], new Card2[] { two });
                // Two cards go into the stock so that Deal later shows how many land on the waste.
                game.stockPile.addCard(Phone.card(game, 3, 13));
                game.stockPile.addCard(Phone.card(game, 3, 12));
                ace.focus();
            }
        });
        // Pound plays the focused ace to the first foundation, and the score gains 5: -52 + 5 =
        // -47.
        Phone.key(game, Canvas.KEY_POUND);
        assertSame(game.foundations[0], ace.pile);
        assertEquals("Klondike | Score: $-47 | Wins: 0%", game.getTitle());
        // auto play is off, so the two stays
        assertSame(game.tableauPiles[1], two.pile);
        // With draw choice 0, only one of the two stock cards goes to the waste.
        Phone.pick(game, "Deal");
        assertEquals(1, Phone.cards(game.wastePile));
    }

    @Test
    public void spiderSettingsChooseTheSuits() {
        SpiderGame game = (SpiderGame) Phone.open("Spiderette");
        Main main = Phone.start();
        Phone.pick(game, "Settings");
        assertSame(main.get_SpideretteSettings(), Phone.current());
        assertEquals("Spiderette Settings", main.get_SpideretteSettings().getTitle());
        // The default is choice 1. Choosing 0 and saving builds a new SpiderGame instead of
        // reusing the old one, and in it every card has suit 0.
        assertEquals(1, main.get_spiderSettingsGroup().getSelectedIndex());
        main.get_spiderSettingsGroup().setSelectedIndex(0, true);
        Phone.save(main.get_spiderSettingsGroup());
        SpiderGame next = (SpiderGame) Phone.current();
        assertNotSame(game, next);
        assertEquals(SpiderGame.class, next.getClass());
        for (int i = 0; i < next.cards.length; i++) {
            assertEquals(0, next.cards[i].suit);
        }
    }

    @Test
    public void golfSettingsChooseWhatKingsAcceptAndKeepIt() throws Exception {
        final GolfGame game = (GolfGame) Phone.open("Golf");
        Main main = Phone.start();
        // Phone.field reads the private stacks and foundation by name.
        final TableauPile[] stacks = (TableauPile[]) Phone.field(game, "stacks");
        final FoundationPile foundation = (FoundationPile) Phone.field(game, "foundation");
        final Card2 queen = Phone.card(game, 1, 12);
        Phone.run(new Runnable() {
            public void run() {
                // A king of suit 0 sits on the foundation and a queen sits alone on stack 0.
                foundation.addCard(Phone.card(game, 0, 13));
                Phone.lay(stacks[0], new Card2[] { queen });
                queen.focus();
            }
        });
        // With kings-accept choice 0, FIRE cannot play the queen onto the king, so the queen stays
        // on stack 0.
        Phone.action(game, Canvas.FIRE);
        assertSame(stacks[0], queen.pile);
        Phone.pick(game, "Settings");
        assertSame(main.get_GolfSettings(), Phone.current());
        assertEquals(0, main.get_choiceGroupGolfKingsAccept().getSelectedIndex());
        assertEquals(1, main.get_choiceGroupGolfAcesAccept().getSelectedIndex());
        main.get_choiceGroupGolfKingsAccept().setSelectedIndex(1, true);
        Phone.save(main.get_choiceGroupGolfKingsAccept());
        assertSame(game, Phone.current());
        // After switching to choice 1, the same FIRE plays the queen onto the king.
        Phone.action(game, Canvas.FIRE);
        assertSame(foundation, queen.pile);
        // The 1 comes from a freshly read instance, so it shows the choice was written to storage
        // and not just held in memory.
        assertEquals(1, reload().golfKingsAccept);
    }

    /** Drops the settings in memory and reads them back from the record store. */
    private static GameSettings reload() throws Exception {
        // Clearing the static field by reflection makes getInstance build a new object.
        java.lang.reflect.Field instance = GameSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return GameSettings.getInstance();
    }

    @Test
    public void seaTowersSettingsTurnOffAutoPlayAndKeepEmptyStacksForKings() {
        final BeetleRules game = (BeetleRules) Phone.open("Sea Towers");
        Main main = Phone.start();
        Phone.pick(game, "Settings");
        ChoiceGroup group = main.get_seaTowersSettingsGroup();
        assertSame(main.get_SeaTowersSettings(), Phone.current());
        // The test name ties box 0 to auto play and box 1 to kings only on empty stacks. The test
        // flips both.
        assertTrue(group.isSelected(0));
        assertFalse(group.isSelected(1));
        group.setSelectedIndex(0, false);
        group.setSelectedIndex(1, true);
        Phone.save(group);
        assertSame(game, Phone.current());

        final Card2 queen = Phone.card(game, 1, 12);
        final Card2 king = Phone.card(game, 1, 13);
        final Card2 ace = Phone.card(game, 0, 1);
        Phone.run(new Runnable() {
            public void run() {
                game.setupLayout();
                // The cells are emptied, the queen goes into slot 0 and the king into slot 1, and
                // two blank Card objects fill the slots after them.
                game.freeCells.clear();
                Phone.lay(game.freeCells, new Card2[] { queen, king });
                game.freeCells.addCard(new Card());
                game.freeCells.addCard(new Card());
                // The ace on column 1 would go home if auto play were still on.
                Phone.lay(game.columns[1], new Card2[] { ace });
                queen.focus();
            }
        });
        // the queen in cell slot 0 may not go down onto the empty column 3, the king in slot 1 may go
        // onto column 2; auto play leaves the ace
        Phone.action(game, Canvas.FIRE);
        Phone.action(game, Canvas.DOWN);
        Phone.action(game, Canvas.FIRE);
        assertSame(game.freeCells, queen.pile);
        assertSame(game.columns[1], ace.pile);
        // UP and LEFT bring the focus back from the columns to the king in cell slot 1.
        Phone.action(game, Canvas.UP);
        Phone.action(game, Canvas.LEFT);
        assertSame(king, Card.focusedCard);
        Phone.action(game, Canvas.FIRE);
        Phone.action(game, Canvas.DOWN);
        Phone.action(game, Canvas.FIRE);
        assertSame(game.columns[2], king.pile);
        assertSame(game.columns[1], ace.pile);

        // a run headed by a king may go onto an empty column
        Phone.run(new Runnable() {
            public void run() {
                game.setupLayout();
                // A king with a queen on it lies in column 0. FIRE, RIGHT and FIRE ask for a move
                // through moveAlert, and Yes moves both cards to column 1.
                Phone.lay(game.columns[0], new Card2[] { king, queen });
                queen.focus();
            }
        });
        Phone.action(game, Canvas.FIRE);
        Phone.action(game, Canvas.RIGHT);
        Phone.action(game, Canvas.FIRE);
        assertSame(game.moveAlert, Phone.current());
        Phone.pick(game.moveAlert, "Yes");
        assertEquals(2, Phone.cards(game.columns[1]));
    }

    @Test
    public void settingsStatisticsAndFullScreenAreReadBackAtTheNextStart() throws Exception {
        AcesUpScreen game = (AcesUpScreen) Phone.open("Aces Up");
        // Full screen and three fields are changed before Clear Score, and the reload shows each
        // of them came back. maxUndo is only checked to match its earlier value.
        Phone.pick(game, "Set Full Screen Mode");
        GameSettings before = GameSettings.getInstance();
        before.drawCount = 1;
        before.suitCount = 4;
        before.kingsOnlyOnEmptyStacks = true;
        Phone.pick(game, "Clear Score");

        GameSettings after = reload();
        assertNotSame(before, after);
        assertEquals(1, after.drawCount);
        assertEquals(4, after.suitCount);
        assertTrue(after.kingsOnlyOnEmptyStacks);
        assertTrue(after.fullScreen);
        assertEquals(before.maxUndo, after.maxUndo);
        // The record fetched with 12 shows 1 game played here, and opening the game again raises
        // it to 2.
        assertEquals(1, after.getRecord(12).gamesPlayed);

        game = (AcesUpScreen) Phone.open("Aces Up");
        // The new game screen reads fullScreen when it starts, so it offers the exit command.
        assertNotNull(Phone.find(game, "Exit Full Screen Mode"));
        assertEquals(2, after.getRecord(12).gamesPlayed);
        // The settings instance outlives this test, so the three changed fields are set back
        // before it ends.
        after.drawCount = 3;
        after.suitCount = 2;
        after.kingsOnlyOnEmptyStacks = false;
    }
}
