/*
 * Checks the Aces Up game through the same key presses and menu commands a player uses, driven by
 * the Phone helper. Phone opens the game from the lobby, runs each action on the display's event
 * thread and reads private fields by reflection. Each test starts from a fresh deal, and two of
 * them clear the board with setupLayout and lay chosen cards, so each move has a known result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class AcesUpTest {

    @Test
    public void dealsOneCardToEachPile() {
        AcesUpScreen game = (AcesUpScreen) Phone.open("Aces Up");
        TableauPile[] piles = (TableauPile[]) Phone.field(game, "piles");
        assertEquals(4, piles.length);
        for (int i = 0; i < 4; i++) {
            assertEquals(1, Phone.cards(piles[i]));
        }
        // 52 cards less the four dealt, one to each pile, leaves 48.
        assertEquals(48, game.deck.size());
    }

    @Test
    public void discardsOnlyACardWithAHigherOneOfItsSuitShowing() {
        final AcesUpScreen game = (AcesUpScreen) Phone.open("Aces Up");
        final TableauPile[] piles = (TableauPile[]) Phone.field(game, "piles");
        final Card2 five = Phone.card(game, 0, 5);
        final Card2 three = Phone.card(game, 1, 3);
        Phone.run(new Runnable() {
            public void run() {
                game.setupLayout();
                Phone.lay(piles[0], new Card2[] { five });
                Phone.lay(piles[1], new Card2[] { Phone.card(game, 0, 9) });
                Phone.lay(piles[2], new Card2[] { three });
                Phone.lay(piles[3], new Card2[] { Phone.card(game, 2, 13) });
                three.focus();
            }
        });
        // FIRE on the suit-1 three leaves it in pile 2, because the other tops are of suit 0 and
        // suit 2, so nothing higher of its suit shows.
        Phone.action(game, Canvas.FIRE);
        assertSame(piles[2], three.pile);
        Phone.action(game, Canvas.LEFT);
        Phone.action(game, Canvas.LEFT);
        // Two LEFT presses reach the suit-0 five in pile 0, and the suit-0 nine on pile 1 lets
        // FIRE discard it, so pile 0 is left empty.
        Phone.action(game, Canvas.FIRE);
        assertNull(five.pile);
        assertEquals(0, Phone.cards(piles[0]));
        // a card with nothing higher of its suit moves to the empty pile
        Phone.action(game, Canvas.RIGHT);
        Phone.action(game, Canvas.RIGHT);
        Phone.action(game, Canvas.FIRE);
        assertSame(piles[0], three.pile);
    }

    @Test
    public void dealAndStarEachDealARow() {
        AcesUpScreen game = (AcesUpScreen) Phone.open("Aces Up");
        TableauPile[] piles = (TableauPile[]) Phone.field(game, "piles");
        // Each Deal, like the star key, puts one card on each of the four piles: 48 becomes 44,
        // then 40, with three cards per pile.
        Phone.pick(game, "Deal");
        assertEquals(44, game.deck.size());
        Phone.key(game, Canvas.KEY_STAR);
        assertEquals(40, game.deck.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(3, Phone.cards(piles[i]));
        }
        // The title shows the cards left in the deck after the two rows.
        assertEquals("Aces Up | Left: 40 | Wins: 0%", game.getTitle());
    }
}
