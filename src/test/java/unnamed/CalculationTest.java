package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalculationTest {

    @Test
    public void startsTheFoundationsWithAceTwoThreeFour() {
        SolitaireCanvas game = (SolitaireCanvas) Phone.open("Calculation");
        FoundationPile[] foundations = (FoundationPile[]) Phone.field(game, "foundations");
        for (int i = 0; i < 4; i++) {
            assertEquals(i + 1, foundations[i].peekTop().rank);
        }
        assertEquals(48, Phone.cards((CardPile) Phone.field(game, "stock")));
    }
}
