package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpiderTest {

    private static SpiderGame deal(String label, Class type, int stacks, int dealt, int stock) {
        SpiderGame game = (SpiderGame) Phone.open(label);
        assertEquals(type, game.getClass());
        assertEquals(stacks, game.stacks.length);
        int n = 0;
        for (int i = 0; i < stacks; i++) {
            n += Phone.cards(game.stacks[i]);
            assertTrue(((Card2) game.stacks[i].peekTop()).faceUp);
        }
        assertEquals(dealt, n);
        assertEquals(stock, Phone.cards(game.stock));
        return game;
    }

    @Test
    public void spideretteDealsSevenStacks() {
        deal("Spiderette", SpiderGame.class, 7, 28, 24);
    }

    @Test
    public void spiderDealsTenStacksOfTwoDecks() {
        deal("Spider", SpiderCanvas.class, 10, 54, 50);
    }

    @Test
    public void blackWidowDealsLikeSpider() {
        deal("Black Widow", BlackWidowGame.class, 10, 54, 50);
    }

    @Test
    public void beetleDealsEveryCardFaceUp() {
        SpiderGame game = deal("Beetle", BeetleHelp.class, 10, 54, 50);
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < game.stacks[i].getSize() - 1; j++) {
                assertTrue(((Card2) game.stacks[i].getLayerAt(j)).faceUp);
            }
        }
    }

    @Test
    public void willOTheWispDealsSevenStacksOfThree() {
        SpiderGame game = deal("Will O The Wisp", SpiderGame2.class, 7, 21, 31);
        for (int i = 0; i < 7; i++) {
            assertEquals(3, Phone.cards(game.stacks[i]));
        }
    }
}
