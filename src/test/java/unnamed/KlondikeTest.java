/*
 * Checks Klondike and its Minerva variant: the deals, column and foundation rules, auto play,
 * scoring in the title, and how Deal and the star key turn the stock. tableau sums the real cards
 * across the seven columns. board clears the layout, lays the given cards in column 0 and focuses
 * the last one, so each test starts from a known board. The tests then lay more cards with
 * Phone.run and play through arrow keys, FIRE, pound, star and menu commands.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class KlondikeTest {

    /**
     * Phone.cards leaves out placeholders, so empty columns add 0.
     */
    private static int tableau(KlondikeCanvas game) {
        int n = 0;
        for (int i = 0; i < 7; i++) {
            n += Phone.cards(game.tableauPiles[i]);
        }
        return n;
    }

    @Test
    public void klondikeDealsSevenColumnsAndTheStock() {
        KlondikeCanvas game = (KlondikeCanvas) Phone.open("Klondike");
        assertEquals(KlondikeCanvas.class, game.getClass());
        assertEquals(7, Phone.cards(game.tableauPiles[6]));
        // Columns hold 1 to 7 cards, 28 in all, and the other 24 go to the stock.
        assertEquals(28, tableau(game));
        assertEquals(24, Phone.cards(game.stockPile));
    }

    @Test
    public void minervaDealsReserveStockAndWaste() {
        KlondikeCanvas game = (KlondikeCanvas) Phone.open("Minerva");
        // Minerva opens as the KlondikeGame subclass, and its 28 + 11 + 12 + 1 cards make 52.
        assertEquals(KlondikeGame.class, game.getClass());
        assertEquals(28, tableau(game));
        assertEquals(11, Phone.cards(game.reservePile));
        assertEquals(12, Phone.cards(game.stockPile));
        assertEquals(1, Phone.cards(game.wastePile));
    }

    /** An empty board: column 0 holds the cards given, the other columns nothing. */
    private static void board(final KlondikeCanvas game, final Card2[] column0) {
        Phone.run(new Runnable() {
            public void run() {
                game.setupLayout();
                Phone.lay(game.tableauPiles[0], column0);
                // The last card given is the top of column 0, so it takes the focus.
                column0[column0.length - 1].focus();
            }
        });
    }

    @Test
    public void aKingMovesOntoAnEmptyColumnButNotOntoAQueen() {
        final KlondikeCanvas game = (KlondikeCanvas) Phone.open("Klondike");
        final Card2 king = Phone.card(game, 1, 13);
        board(game, new Card2[] { Phone.card(game, 2, 1), king });
        Phone.run(new Runnable() {
            public void run() {
                Phone.lay(game.tableauPiles[2], new Card2[] { Phone.card(game, 0, 12) });
            }
        });
        // FIRE selects the suit-1 king, and two RIGHT presses reach the suit-0 queen in column 2,
        // which refuses it.
        Phone.action(game, Canvas.FIRE);
        Phone.action(game, Canvas.RIGHT);
        Phone.action(game, Canvas.RIGHT);
        Phone.action(game, Canvas.FIRE);
        assertSame(game.tableauPiles[0], king.pile);
        // Two LEFT presses return to column 0; FIRE, RIGHT and FIRE then land the king on the
        // empty column 1.
        Phone.action(game, Canvas.LEFT);
        Phone.action(game, Canvas.LEFT);
        Phone.action(game, Canvas.FIRE);
        Phone.action(game, Canvas.RIGHT);
        Phone.action(game, Canvas.FIRE);
        assertSame(game.tableauPiles[1], king.pile);
        assertNull(Card.selectedCard);
        assertSame(king, Card.focusedCard);
        // the ace uncovered in column 0 is played home by auto play
        assertSame(game.foundations[0], Phone.card(game, 2, 1).pile);
    }

    @Test
    public void poundTakesTheAceHomeAndAutoPlayTheTwoForTenPointsEach() {
        KlondikeCanvas game = (KlondikeCanvas) Phone.open("Klondike");
        Card2 two = Phone.card(game, 0, 2);
        // The suit-0 ace is alone in column 0, and the suit-0 two goes on the empty column 1.
        board(game, new Card2[] { Phone.card(game, 0, 1) });
        game.tableauPiles[1].addCard(two);
        // The pound key plays the ace home, and auto play follows with the two.
        Phone.key(game, Canvas.KEY_POUND);
        assertSame(game.foundations[0], two.pile);
        // Column 0 is left with only a placeholder, whose cardNumber is -1, and the focus moves to
        // it.
        assertEquals(-1, game.tableauPiles[0].peekTop().cardNumber);
        assertSame(game.tableauPiles[0].peekTop(), Card.focusedCard);
        // Two cards home at 10 points each make 20.
        assertEquals("Klondike | Score: 20 pts | Wins: 0%", game.getTitle());
    }

    @Test
    public void aRunMovesFromItsFaceUpCardsOntoAColumnOnly() {
        final KlondikeCanvas game = (KlondikeCanvas) Phone.open("Klondike");
        final Card2 faceDownSix = Phone.card(game, 0, 6);
        final Card2 heartTwo = Phone.card(game, 1, 2);
        board(game, new Card2[] { Phone.card(game, 3, 13) });
        Phone.run(new Runnable() {
            public void run() {
                Phone.lay(game.tableauPiles[1], new Card2[] { Phone.card(game, 1, 7) });
                // Column 2 holds a suit-0 six turned face down under a suit-1 five. Column 3 holds
                // a suit-0 three under the suit-1 two, and foundation 0 holds the suit-0 ace and
                // two.
                Phone.lay(game.tableauPiles[2], new Card2[] { faceDownSix, Phone.card(game, 1, 5) });
                faceDownSix.turnFaceDown();
                Phone.lay(game.tableauPiles[3], new Card2[] { Phone.card(game, 0, 3), heartTwo });
                Phone.lay(game.foundations[0], new Card2[] { Phone.card(game, 0, 1), Phone.card(game, 0, 2) });
                game.tableauPiles[2].peekTop().focus();
            }
        });
        // the five may not take the face-down six onto the seven
        Phone.action(game, Canvas.FIRE);
        Phone.action(game, Canvas.LEFT);
        Phone.action(game, Canvas.FIRE);
        // The seven in column 1 stays alone, so nothing moved.
        assertEquals(1, Phone.cards(game.tableauPiles[1]));
        // the two of hearts may not take the three of spades onto the spade foundation
        Phone.action(game, Canvas.RIGHT);
        Phone.action(game, Canvas.RIGHT);
        assertSame(heartTwo, Card.focusedCard);
        Phone.action(game, Canvas.FIRE);
        Phone.action(game, Canvas.UP);
        Phone.action(game, Canvas.FIRE);
        // Both counts stay at 2, so neither the foundation nor column 3 changed.
        assertEquals(2, Phone.cards(game.foundations[0]));
        assertEquals(2, Phone.cards(game.tableauPiles[3]));
    }

    @Test
    public void aWasteCardPlayedHomeScoresTenAndDealsWithNoCardsCostNothing() {
        final KlondikeCanvas game = (KlondikeCanvas) Phone.open("Klondike");
        final Card2 four = Phone.card(game, 0, 4);
        board(game, new Card2[] { Phone.card(game, 3, 13) });
        Phone.run(new Runnable() {
            public void run() {
                Phone.lay(game.foundations[0], new Card2[] { Phone.card(game, 0, 1), Phone.card(game, 0, 2), Phone.card(game, 0, 3) });
                // The suit-0 four on the waste is the next card for foundation 0, which holds ace,
                // two and three.
                Phone.lay(game.wastePile, new Card2[] { four });
                four.focus();
            }
        });
        Phone.action(game, Canvas.FIRE);
        Phone.action(game, Canvas.RIGHT);
        // FIRE selects the four, RIGHT reaches the foundation, and FIRE plays it home for 10
        // points.
        Phone.action(game, Canvas.FIRE);
        assertSame(game.foundations[0], four.pile);
        assertEquals("Klondike | Score: 10 pts | Wins: 0%", game.getTitle());
        for (int i = 0; i < 3; i++) {
            // After setupLayout these Deals turn no cards, and the score stays at 10.
            Phone.pick(game, "Deal");
        }
        assertEquals("Klondike | Score: 10 pts | Wins: 0%", game.getTitle());
    }

    @Test
    public void dealAndStarTurnThreeCardsAndTurnTheWasteOver() {
        final KlondikeCanvas game = (KlondikeCanvas) Phone.open("Klondike");
        board(game, new Card2[] { Phone.card(game, 3, 13) });
        Phone.run(new Runnable() {
            public void run() {
                // The stock gets the suit-1 ten to king, four cards in all.
                for (int r = 10; r <= 13; r++) {
                    game.stockPile.addCard(Phone.card(game, 1, r));
                }
            }
        });
        // Deal turns three cards to the waste.
        Phone.pick(game, "Deal");
        assertEquals(3, Phone.cards(game.wastePile));
        // The star key turns the one card left, giving 4 on the waste and 0 in the stock.
        Phone.key(game, Canvas.KEY_STAR);
        assertEquals(4, Phone.cards(game.wastePile));
        assertEquals(0, Phone.cards(game.stockPile));
        // With the stock empty, star turns the whole waste back into the stock.
        Phone.key(game, Canvas.KEY_STAR);
        assertEquals(0, Phone.cards(game.wastePile));
        assertEquals(4, Phone.cards(game.stockPile));
    }

    @Test
    public void minervaPlaysFromTheReserveAndTurnsTheWasteOverOnce() {
        final KlondikeCanvas game = (KlondikeCanvas) Phone.open("Minerva");
        final Card2 five = Phone.card(game, 1, 5);
        board(game, new Card2[] { Phone.card(game, 2, 6) });
        Phone.run(new Runnable() {
            public void run() {
                // The reserve holds a suit-0 nine under the suit-1 five, and the stock holds a
                // suit-3 king and queen.
                Phone.lay(game.reservePile, new Card2[] { Phone.card(game, 0, 9), five });
                game.stockPile.addCard(Phone.card(game, 3, 13));
                game.stockPile.addCard(Phone.card(game, 3, 12));
            }
        });
        // LEFT from the six in column 0 focuses the five on top of the reserve.
        Phone.action(game, Canvas.LEFT);
        assertSame(five, Card.focusedCard);
        // up from the reserve with the waste empty keeps the focus
        Phone.action(game, Canvas.UP);
        assertSame(five, Card.focusedCard);
        // FIRE, RIGHT and FIRE move the five onto the suit-2 six, leaving the nine alone in the
        // reserve.
        Phone.action(game, Canvas.FIRE);
        Phone.action(game, Canvas.RIGHT);
        Phone.action(game, Canvas.FIRE);
        assertSame(game.tableauPiles[0], five.pile);
        assertEquals(1, Phone.cards(game.reservePile));

        // These counts hold only if each Deal here turns one card. Two Deals move both stock cards
        // to the waste, and the third turns the waste back the one time. In the second round the
        // third Deal no longer turns it back, so 2 cards stay on the waste and 0 in the stock.
        for (int deal = 0; deal < 2; deal++) {
            Phone.pick(game, "Deal");
            Phone.pick(game, "Deal");
            assertEquals(2, Phone.cards(game.wastePile));
            Phone.pick(game, "Deal");
        }
        assertEquals(2, Phone.cards(game.wastePile));
        assertEquals(0, Phone.cards(game.stockPile));
    }
}
