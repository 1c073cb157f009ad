/*
 * Checks the deal and the move rules of the Spider family: each label opens its own SpiderGame
 * class with given counts of stacks, dealt cards and stock cards. board replaces the deal with
 * chosen runs and focuses stack 1. moveOnto0 then plays stack 1's top onto stack 0 with FIRE,
 * LEFT, FIRE, and the tests read the result from card counts. In game.cards, rank r of the first
 * suit sits at r - 1 and the second suit starts at 13.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SpiderTest {

    private static SpiderGame deal(String label, Class type, int stacks, int dealt, int stock) {
        SpiderGame game = (SpiderGame) Phone.open(label);
        assertEquals(type, game.getClass());
        assertEquals(stacks, game.stacks.length);
        int n = 0;
        for (int i = 0; i < stacks; i++) {
            n += Phone.cards(game.stacks[i]);
            // Every stack's top card must be face up after the deal.
            assertTrue(((Card2) game.stacks[i].peekTop()).faceUp);
        }
        // Dealt plus stock is 28 + 24 = 52 for Spiderette and 54 + 50 = 104 for the ten-stack
        // games.
        assertEquals(dealt, n);
        assertEquals(stock, Phone.cards(game.stock));
        return game;
    }

    @Test
    public void spideretteDealsSevenStacks() {
        deal("Spiderette", SpiderGame.class, 7, 28, 24);
    }

    /** Empty stacks but for the runs given, each laid bottom card first; focus on stack 1's top. */
    private static void board(final SpiderGame game, final Card2[][] runs) {
        Phone.run(new Runnable() {
            public void run() {
                game.setupLayout();
                for (int i = 0; i < runs.length; i++) {
                    Phone.lay(game.stacks[i], runs[i]);
                }
                game.stacks[1].peekTop().focus();
            }
        });
    }

    /** Selects stack 1's top and plays it onto stack 0. */
    private static void moveOnto0(SpiderGame game) {
        Phone.action(game, Canvas.FIRE);
        Phone.action(game, Canvas.LEFT);
        Phone.action(game, Canvas.FIRE);
    }

    @Test
    public void spiderMovesARunInSuitAndRemovesAFinishedOne() {
        SpiderGame game = deal("Spider", SpiderCanvas.class, 10, 54, 50);
        Card2[] cards = game.cards;
        // stack 1 holds 8 of the second suit, 7 of the first: a run broken by suit
        board(game, new Card2[][] { { cards[8] }, { cards[13 + 7], cards[6] } });
        // Only the 7 counts as the run here, and it is not one rank below the 9, so stack 0 keeps
        // its 1 card.
        moveOnto0(game);
        assertEquals(1, Phone.cards(game.stacks[0]));
        board(game, new Card2[][] { { cards[8] }, { cards[7], cards[6] } });
        // An 8 and a 7 of one suit form a run, so both go onto the 9: stack 0 holds 3 cards and
        // stack 1 is left empty.
        moveOnto0(game);
        assertEquals(3, Phone.cards(game.stacks[0]));
        assertEquals(0, Phone.cards(game.stacks[1]));

        Card2[] kingToTwo = new Card2[12];
        // r = 13 puts the king (cards[12]) at index 0, and r = 2 puts the two (cards[1]) at index
        // 11.
        for (int r = 13; r >= 2; r--) {
            kingToTwo[13 - r] = cards[r - 1];
        }
        board(game, new Card2[][] { kingToTwo, { cards[0] }, { cards[20] } });
        // The ace completes king to ace on stack 0. The finished run leaves the stack for the
        // waste pile, ace on top, and counts as one suit out.
        moveOnto0(game);
        assertEquals(0, Phone.cards(game.stacks[0]));
        assertSame(cards[0], game.wastePile.peekTop());
        assertEquals("Spider | Suits Out: 1 | Wins: 0%", game.getTitle());
    }

    @Test
    public void blackWidowMovesARunOfAnySuit() {
        SpiderGame game = deal("Black Widow", BlackWidowGame.class, 10, 54, 50);
        Card2[] cards = game.cards;
        // The run that Spider refused because it was broken by suit does move here.
        board(game, new Card2[][] { { cards[8] }, { cards[13 + 7], cards[6] } });
        moveOnto0(game);
        assertEquals(3, Phone.cards(game.stacks[0]));
        // a card that is not one rank lower stays
        board(game, new Card2[][] { { cards[8] }, { cards[5] } });
        moveOnto0(game);
        assertEquals(1, Phone.cards(game.stacks[0]));
    }

    @Test
    public void beetleDealsEveryCardFaceUpAndDealAddsARow() {
        final SpiderGame game = deal("Beetle", BeetleHelp.class, 10, 54, 50);
        for (int i = 0; i < 10; i++) {
            // The loop stops short of the top card, which deal already checked.
            for (int j = 0; j < game.stacks[i].getSize() - 1; j++) {
                assertTrue(((Card2) game.stacks[i].getLayerAt(j)).faceUp);
            }
        }
        Phone.pick(game, "Deal");
        // One card goes to each of the 10 stacks, so the stock drops from 50 to 40.
        assertEquals(40, Phone.cards(game.stock));
        assertEquals(7, Phone.cards(game.stacks[0]));
        // no deal while a stack is empty
        Phone.run(new Runnable() {
            public void run() {
                // The loop ends only because addCard takes each card off stack 9.
                while (Phone.cards(game.stacks[9]) > 0) {
                    game.stacks[0].addCard(game.stacks[9].peekTop());
                }
            }
        });
        Phone.pick(game, "Deal");
        assertEquals(40, Phone.cards(game.stock));
    }

    @Test
    public void willOTheWispDealsSevenStacksOfThreeAndStarAddsARow() {
        // 7 stacks of 3 make 21 dealt cards, with 31 left, 52 in all. The star key then deals one
        // card to each stack: 31 - 7 = 24.
        SpiderGame game = deal("Will O The Wisp", SpiderGame2.class, 7, 21, 31);
        for (int i = 0; i < 7; i++) {
            assertEquals(3, Phone.cards(game.stacks[i]));
        }
        Phone.key(game, Canvas.KEY_STAR);
        assertEquals(24, Phone.cards(game.stock));
        assertEquals(4, Phone.cards(game.stacks[6]));
    }
}
