package unnamed;

import static org.junit.Assert.assertEquals;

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
        assertEquals(48, game.deck.size());
    }
}
