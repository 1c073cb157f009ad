/*
 * Checks Free Cell and Sea Towers through keys and commands: the deals, the column and foundation
 * rules, free-cell moves, auto play, the win alert and the alert that confirms moving a run. Most
 * tests clear the board with setupLayout and lay chosen cards with Phone.lay, so suits and ranks
 * are known. Cards come from Phone.card by suit (0 to 3) and rank. Key presses go through the
 * event thread one at a time, so each assert sees the state after the full handling of the key
 * before it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class FreeCellTest {

    @Test
    public void dealsTheDeckFaceUpIntoEightColumns() {
        FreeCellCanvas game = (FreeCellCanvas) Phone.play("Free Cell");
        assertEquals(8, game.columns.length);
        for (int i = 0; i < 8; i++) {
            // 52 cards fill columns 0 to 3 with 7 each and columns 4 to 7 with 6 each: 28 + 24.
            assertEquals(i < 4 ? 7 : 6, Phone.cards(game.columns[i]));
        }
        assertEquals(0, Phone.cards(game.freeCells) + Phone.cards(game.homeCells));
    }

    @Test
    public void aCardMovesFromOneFreeCellToAnother() {
        final FreeCellCanvas game = (FreeCellCanvas) Phone.open("Free Cell");
        final Card2 king = Phone.card(game, 0, 13);
        Phone.run(new Runnable() {
            public void run() {
                // The king goes on top of the dealt column 0 with no setupLayout, so the rest of
                // the deal stays in place.
                game.columns[0].addCard(king);
                king.focus();
            }
        });
        // down from a column stays in that column
        Phone.action(game, Canvas.DOWN);
        assertSame(king, Card.focusedCard);
        // The star key sends the focused card to a free cell, and it lands in layer 3.
        Phone.key(game, Canvas.KEY_STAR);
        assertSame(king, game.freeCells.getLayerAt(3));
        Phone.action(game, Canvas.UP);
        // UP and FIRE select the king in its cell, and three RIGHT presses reach the cell at layer
        // 0.
        Phone.action(game, Canvas.FIRE);
        for (int i = 0; i < 3; i++) {
            Phone.action(game, Canvas.RIGHT);
        }
        Phone.action(game, Canvas.FIRE);
        assertSame(king, game.freeCells.getLayerAt(0));
        Phone.action(game, Canvas.FIRE);
        for (int i = 0; i < 3; i++) {
            Phone.action(game, Canvas.LEFT);
        }
        Phone.action(game, Canvas.FIRE);
        assertSame(king, game.freeCells.getLayerAt(3));
        // The free-cell pile keeps four layers even with one card, so the other three are
        // placeholders and Phone.cards counts 1.
        assertEquals(4, game.freeCells.getSize());
        assertEquals(1, Phone.cards(game.freeCells));
    }

    @Test
    public void seaTowersDealsTenColumnsOfFiveAndTwoCellCards() {
        BeetleRules game = (BeetleRules) Phone.play("Sea Towers");
        assertEquals(10, game.columns.length);
        for (int i = 0; i < 10; i++) {
            // Ten columns of 5 take 50 cards, and the other 2 start in the free cells.
            assertEquals(5, Phone.cards(game.columns[i]));
        }
        assertEquals(2, Phone.cards(game.freeCells));
        assertEquals(0, Phone.cards(game.homeCells));
    }

    @Test
    public void seaTowersBuildsTheFoundationsInSuitAndWinsWithFourKings() {
        final BeetleRules game = (BeetleRules) Phone.open("Sea Towers");
        final Card2 ace = Phone.card(game, 3, 1);
        final Card2 two = Phone.card(game, 3, 2);
        Phone.run(new Runnable() {
            public void run() {
                game.setupLayout();
                // The suit-3 ace tops column 0 over a suit-2 nine, and the suit-3 two is alone in
                // column 1.
                Phone.lay(game.columns[0], new Card2[] { Phone.card(game, 2, 9), ace });
                Phone.lay(game.columns[1], new Card2[] { two });
                ace.focus();
            }
        });
        // The pound key sends the focused ace home.
        Phone.key(game, Canvas.KEY_POUND);
        // auto play takes the two onto the ace, which a home cell keeps under it
        assertSame(game.homeCells, two.pile);
        assertSame(null, ace.pile);
        assertEquals(0, Phone.cards(game.freeCells));
        // Each home cell gets a queen and each of columns 0 to 3 the king of the same suit.
        Phone.run(new Runnable() {
            public void run() {
                game.setupLayout();
                game.homeCells.clear();
                for (int s = 0; s < 4; s++) {
                    Phone.lay(game.homeCells, new Card2[] { Phone.card(game, s, 12) });
                    Phone.lay(game.columns[s], new Card2[] { Phone.card(game, s, 13) });
                }
                game.columns[0].peekTop().focus();
            }
        });
        // A single RIGHT press, which only moves the focus, is enough to make wonAlert current.
        Phone.action(game, Canvas.RIGHT);
        assertSame(game.wonAlert, Phone.current());
    }

    @Test
    public void columnsTakeTheOtherColourOneRankLowerAndAskBeforeMovingARun() {
        final FreeCellCanvas game = (FreeCellCanvas) Phone.open("Free Cell");
        final Card2 six = Phone.card(game, 2, 6);
        final Card2 redFive = Phone.card(game, 1, 5);
        final Card2 blackFive = Phone.card(game, 0, 5);
        Phone.run(new Runnable() {
            public void run() {
                game.setupLayout();
                Phone.lay(game.columns[0], new Card2[] { six });
                Phone.lay(game.columns[1], new Card2[] { redFive });
                Phone.lay(game.columns[2], new Card2[] { blackFive });
                blackFive.focus();
            }
        });
        // The suit-0 five is refused on the suit-2 six, so it stays in column 2; the suit-1 five,
        // tried next, is taken.
        Phone.action(game, Canvas.FIRE);
        Phone.action(game, Canvas.LEFT);
        Phone.action(game, Canvas.LEFT);
        Phone.action(game, Canvas.FIRE);
        assertSame(game.columns[2], blackFive.pile);
        Phone.action(game, Canvas.RIGHT);
        Phone.action(game, Canvas.FIRE);
        Phone.action(game, Canvas.LEFT);
        Phone.action(game, Canvas.FIRE);
        assertSame(game.columns[0], redFive.pile);
        assertSame(redFive, game.columns[0].peekTop());

        // the run 6, 5 onto an empty column: the game asks, and Yes moves both
        Phone.action(game, Canvas.FIRE);
        for (int i = 0; i < 3; i++) {
            Phone.action(game, Canvas.RIGHT);
        }
        // Three RIGHT presses from column 0 reach the empty column 3.
        Phone.action(game, Canvas.FIRE);
        assertSame(game.moveAlert, Phone.current());
        Phone.pick(game.moveAlert, "Yes");
        assertSame(game, Phone.current());
        // Yes moves both cards of the run into column 3 and empties column 0.
        assertEquals(2, Phone.cards(game.columns[3]));
        assertEquals(0, Phone.cards(game.columns[0]));
    }

    @Test
    public void freeCellCommandStoresACardAndPoundTakesOneHome() {
        final FreeCellCanvas game = (FreeCellCanvas) Phone.open("Free Cell");
        final Card2 ace = Phone.card(game, 1, 1);
        final Card2 two = Phone.card(game, 1, 2);
        final Card2 nine = Phone.card(game, 2, 9);
        Phone.run(new Runnable() {
            public void run() {
                game.setupLayout();
                // The suit-2 nine tops column 0 over a suit-0 seven, and the suit-1 two is alone
                // in column 1.
                Phone.lay(game.columns[0], new Card2[] { Phone.card(game, 0, 7), nine });
                Phone.lay(game.columns[1], new Card2[] { two });
                nine.focus();
            }
        });
        // The Free Cell menu command moves the focused nine into a free cell.
        Phone.pick(game, "Free Cell");
        assertSame(game.freeCells, nine.pile);
        Phone.run(new Runnable() {
            public void run() {
                Phone.lay(game.columns[2], new Card2[] { ace });
                ace.focus();
            }
        });
        // cardsLeft is read before the ace and the two go home, and the title then shows it 2
        // lower.
        int left = ((Integer) Phone.field(game, "cardsLeft")).intValue();
        Phone.key(game, Canvas.KEY_POUND);
        // auto-finish then plays the two onto the ace
        assertSame(game.homeCells, two.pile);
        assertEquals("FreeCell | Cards Left: " + (left - 2) + " | Wins: 0%", game.getTitle());
    }

    @Test
    public void seaTowersBuildsDownInSuit() {
        final BeetleRules game = (BeetleRules) Phone.open("Sea Towers");
        final Card2 spadeEight = Phone.card(game, 2, 8);
        final Card2 heartEight = Phone.card(game, 1, 8);
        Phone.run(new Runnable() {
            public void run() {
                game.setupLayout();
                Phone.lay(game.columns[0], new Card2[] { Phone.card(game, 2, 9) });
                Phone.lay(game.columns[1], new Card2[] { heartEight });
                Phone.lay(game.columns[2], new Card2[] { spadeEight });
                heartEight.focus();
            }
        });
        // The focused suit-1 eight is refused on the suit-2 nine, so it stays in column 1.
        Phone.action(game, Canvas.FIRE);
        Phone.action(game, Canvas.LEFT);
        Phone.action(game, Canvas.FIRE);
        assertSame(game.columns[1], heartEight.pile);
        // Two RIGHT presses reach the suit-2 eight in column 2, and two LEFT presses take it to
        // the nine, which accepts it.
        Phone.action(game, Canvas.RIGHT);
        Phone.action(game, Canvas.RIGHT);
        Phone.action(game, Canvas.FIRE);
        Phone.action(game, Canvas.LEFT);
        Phone.action(game, Canvas.LEFT);
        Phone.action(game, Canvas.FIRE);
        assertSame(game.columns[0], spadeEight.pile);
    }
}
