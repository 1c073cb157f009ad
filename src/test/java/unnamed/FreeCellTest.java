package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FreeCellTest {

    @Test
    public void dealsTheDeckFaceUpIntoEightColumns() {
        FreeCellCanvas game = (FreeCellCanvas) Phone.open("Free Cell");
        assertEquals(8, game.columns.length);
        for (int i = 0; i < 8; i++) {
            assertEquals(i < 4 ? 7 : 6, Phone.cards(game.columns[i]));
        }
        assertEquals(0, Phone.cards(game.freeCells) + Phone.cards(game.homeCells));
    }

    @Test
    public void seaTowersDealsTenColumns() {
        BeetleRules game = (BeetleRules) Phone.open("Sea Towers");
        assertEquals(10, game.columns.length);
        int onBoard = Phone.cards(game.freeCells) + Phone.cards(game.homeCells);
        for (int i = 0; i < 10; i++) {
            onBoard += Phone.cards(game.columns[i]);
        }
        assertEquals(52, onBoard);
    }
}
