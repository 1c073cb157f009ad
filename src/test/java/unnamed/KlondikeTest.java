package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KlondikeTest {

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
        assertEquals(28, tableau(game));
        assertEquals(24, Phone.cards(game.stockPile));
    }

    @Test
    public void minervaDealsReserveStockAndWaste() {
        KlondikeCanvas game = (KlondikeCanvas) Phone.open("Minerva");
        assertEquals(KlondikeGame.class, game.getClass());
        assertEquals(28, tableau(game));
        assertEquals(11, Phone.cards(game.reservePile));
        assertEquals(12, Phone.cards(game.stockPile));
        assertEquals(1, Phone.cards(game.wastePile));
    }
}
