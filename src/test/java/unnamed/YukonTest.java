package unnamed;

import static org.junit.Assert.assertEquals;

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

    @Test
    public void yukonDealsTheRestOntoPilesOneToSix() {
        deal("Yukon", YukonScreen.class, new int[] { 1, 6, 7, 8, 9, 10, 11 });
    }

    @Test
    public void alaskaDealsLikeYukon() {
        deal("Alaska", AlaskaGame.class, new int[] { 1, 6, 7, 8, 9, 10, 11 });
    }

    @Test
    public void russianDealsLikeYukon() {
        deal("Russian Solitaire", RussianSolitaire.class, new int[] { 1, 6, 7, 8, 9, 10, 11 });
    }

    @Test
    public void ukrainianDealsTheWholeDeckRoundRobin() {
        deal("Ukrainian Solitaire", Klondike.class, new int[] { 7, 7, 7, 7, 8, 8, 8 });
    }
}
