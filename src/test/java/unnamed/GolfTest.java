package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GolfTest {

    @Test
    public void dealsSevenStacksOfFiveAndOneCardToTheFoundation() {
        GolfGame game = (GolfGame) Phone.open("Golf");
        TableauPile[] stacks = (TableauPile[]) Phone.field(game, "stacks");
        for (int i = 0; i < 7; i++) {
            assertEquals(5, Phone.cards(stacks[i]));
        }
        assertEquals(16, Phone.cards((CardPile) Phone.field(game, "stock")));
        assertEquals(1, Phone.cards((CardPile) Phone.field(game, "foundation")));
    }
}
