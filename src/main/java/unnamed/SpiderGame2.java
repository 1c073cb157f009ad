/*
 * Supplies the help text for a Spider variant, keeping all play behaviour from SpiderGame and
 * replacing only getDescription.
 */
package unnamed;

public final class SpiderGame2 extends SpiderGame
{
	public final String getDescription()
	{
		// The text covers the discard pile, moving focus and selecting cards with the five-way
		// navigation, the Deal menu, the rules for building stacks and the setting for the number
		// of suits.
		String extDescription  = "The discard pile is on the right side of the first row. When a sequence from " +
            "king to ace of the same suit has been built, it will automatically be moved to the discard pile. " + 
            "The game is won when all card sequences have been removed.\n " +
            "A focused card is displayed in alternate colors. You can move the focus between the focusable cards " +
            "using the 5 way navigation right and left arrows.\n " + 
			"A selected card has a green (black on B/W devices) rectangle around it.\n " +
            "To select a card, move the focus over it by using the 5 way navigation and press the center button " +
            "on the five way navigation. To clear the selection, place the focus on the selected card and press " +
            "the center button on the five way navigation.\n " +
            "Select the Deal menu option to draw cards from the source pile and put them in the building stacks, " +
            "when there are no more legal moves.\n " +
            "Building stacks occupy the second row and accept card sequences of any suit and descending rank. "+
            "Only sequences of the same suit can be moved as a unit. A face down card is turned over when all " +
            "cards above it are moved. Any card can be placed in an empty building stack.\n\n " +
            "Game Settings\n " +
			"Use the game settings to setup number of suits to be dealt.";
		// Every call returns the same fixed text, and nothing in it depends on the state of the
		// game.
		return (extDescription);
	}
}
