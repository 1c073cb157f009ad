/*
 * Checks the Yukon family: each label opens a YukonScreen class with seven tableau piles of given
 * sizes. board replaces the deal, and moveOnto0 selects the second card from pile 1's top so that
 * a move carries both cards. tryOnto8 uses this to test which card may take a king onto an 8 of
 * spades: pile 0 ends with 3 cards when the move is allowed and 1 when it is refused. Other tests
 * cover the Home command, the pound key and the focus after auto play.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class YukonTest {

    private static YukonScreen deal(String label, Class type, int[] sizes) {
        YukonScreen game = (YukonScreen) Phone.open(label);
        assertEquals(type, game.getClass());
        for (int i = 0; i < 7; i++) {
            assertEquals(sizes[i], Phone.cards(game.tableau[i]));
        }
        return game;
    }

    /** Empty piles but for the cards given, each laid bottom first, face up; focus on pile 1's top. */
    private static void board(final YukonScreen game, final Card2[][] piles) {
        Phone.run(new Runnable() {
            public void run() {
                game.setupLayout();
                for (int i = 0; i < piles.length; i++) {
                    Phone.lay(game.tableau[i], piles[i]);
                }
                game.tableau[1].peekTop().focus();
            }
        });
    }

    /** Selects the card under pile 1's top and plays it, with the top, onto pile 0. */
    private static void moveOnto0(YukonScreen game) {
        Phone.action(game, Canvas.UP);
        Phone.action(game, Canvas.FIRE);
        Phone.action(game, Canvas.LEFT);
        Phone.action(game, Canvas.FIRE);
    }

    /** Pile 0 gets the 8 of spades; pile 1 the given card under the king of hearts. */
    private static int tryOnto8(YukonScreen game, int suit, int rank) {
        // The comments name suit 0 as clubs, 1 as hearts and 2 as spades.
        board(game, new Card2[][] { { Phone.card(game, 2, 8) }, { Phone.card(game, suit, rank), Phone.card(game, 1, 13) } });
        moveOnto0(game);
        return Phone.cards(game.tableau[0]);
    }

    @Test
    public void yukonMovesACardWithTheCardsOnItOntoTheOtherColour() {
        // 1 + 6 + 7 + 8 + 9 + 10 + 11 = 52, the whole deck.
        YukonScreen game = deal("Yukon", YukonScreen.class, new int[] { 1, 6, 7, 8, 9, 10, 11 });
        // Yukon builds on the other colour: the 7 of clubs is refused, while the 7 of hearts goes
        // onto the 8 and carries the king with it.
        assertEquals(1, tryOnto8(game, 0, 7));
        assertEquals(3, tryOnto8(game, 1, 7));
        assertEquals(0, Phone.cards(game.tableau[1]));
    }

    @Test
    public void yukonHomeCommandAndPoundTakeCardsHome() {
        YukonScreen game = (YukonScreen) Phone.open("Yukon");
        Card2 ace = Phone.card(game, 0, 1);
        Card2 three = Phone.card(game, 0, 3);
        board(game, new Card2[][] { { three }, { Phone.card(game, 1, 9), ace }, { Phone.card(game, 0, 2) } });
        // Home sends the ace of pile 1 and then the 2 of pile 2 to the foundation, and the 9 is
        // left as pile 1's top.
        Phone.pick(game, "Home");
        // the ace goes home, and the two after it on its own
        assertEquals(9, game.tableau[1].peekTop().rank);
        assertEquals(2, ((Card) game.foundation.getLayerAt(0)).rank);
        Phone.action(game, Canvas.LEFT);
        assertSame(three, Card.focusedCard);
        // The 3 was not taken by Home, so pound on the focused 3 plays it.
        Phone.key(game, Canvas.KEY_POUND);
        assertSame(three, game.foundation.getLayerAt(0));
    }

    @Test
    public void autoPlayLeavesTheFocusOnThePileAndPoundTakesOnlyATopCard() {
        YukonScreen game = (YukonScreen) Phone.open("Yukon");
        Card2 nine = Phone.card(game, 1, 9);
        Card2 two = Phone.card(game, 0, 2);
        board(game, new Card2[][] { {}, { nine, Phone.card(game, 0, 1) }, { two, Phone.card(game, 1, 11) } });
        Phone.action(game, Canvas.DOWN);
        assertSame(nine, Card.focusedCard);
        Phone.key(game, Canvas.KEY_POUND);
        Phone.pick(game, "Home");
        Phone.action(game, Canvas.RIGHT);
        Phone.action(game, Canvas.UP);
        assertSame(two, Card.focusedCard);
        // The 2 lies under a jack, so pound on it leaves it in pile 2.
        Phone.key(game, Canvas.KEY_POUND);
        assertSame(game.tableau[2], two.pile);
    }

    @Test
    public void alaskaBuildsUpOrDownInSuit() {
        YukonScreen game = deal("Alaska", AlaskaGame.class, new int[] { 1, 6, 7, 8, 9, 10, 11 });
        // Alaska needs the same suit, one up or one down: the 7 of hearts is refused and the 9 of
        // spades is taken.
        assertEquals(1, tryOnto8(game, 1, 7));
        assertEquals(3, tryOnto8(game, 2, 9));
    }

    @Test
    public void russianBuildsDownInSuit() {
        YukonScreen game = deal("Russian Solitaire", RussianSolitaire.class, new int[] { 1, 6, 7, 8, 9, 10, 11 });
        // Russian needs the same suit one rank lower, so even the black 7 of clubs is refused.
        assertEquals(1, tryOnto8(game, 0, 7));
        assertEquals(3, tryOnto8(game, 2, 7));
    }

    @Test
    public void ukrainianDealsTheWholeDeckAndBuildsDownInSuit() {
        // 4 × 7 + 3 × 8 = 52 cards, the whole deck dealt to the tableau.
        YukonScreen game = deal("Ukrainian Solitaire", Klondike.class, new int[] { 7, 7, 7, 7, 8, 8, 8 });
        // Building is by the same suit downward: the 7 of hearts is refused and the 7 of spades is
        // taken.
        assertEquals(1, tryOnto8(game, 1, 7));
        assertEquals(3, tryOnto8(game, 2, 7));
    }
}
