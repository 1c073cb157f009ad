/*
 * Declares the Black Widow variant as a Spider game whose only override is the help text, so every
 * rule of play comes from SpiderGame unchanged.
 */
package unnamed;

public final class BlackWidowGame extends SpiderGame {
	/**
	 * Returns the help text as one string whose paragraphs are split by "\n". The text only
	 * describes rules and enforces none of them, so changing how the game plays means changing
	 * code, not this string.
	 */
	public final String getDescription() {
		return
				"The discard pile is on the right side of the first row. When a sequence from king to ace of the same suit has been built, it will automatically be moved to the discard pile. The game is won when all card sequences have been removed.\n A focused card is displayed in alternate colors. You can move the focus between the focusable cards using the 5 way navigation right and left arrows.\n A selected card has a green (black on B/W devices) rectangle around it.\n To select a card, move the focus over it by using the 5 way navigation and press the center button on the five way navigation. To clear the selection, place the focus on the selected card and press the center button on the five way navigation.\n Select the Deal menu option to draw cards from the source pile and put them in the building stacks, when there are no more legal moves.\n Building stacks occupy the second row and accept card sequences of any suit and descending rank. Any group in sequence down regardless of suit may be moved as a unit. Any card can be placed in an empty building stack.\n\n History\n Black Widow is a variation of the classic game Spider. The difference between Spider and Black Widow is that in Spider only groups of cards down in suit may be moved, while in Black Widow any group in sequence down regardless of suit may be moved.\n\n Game Settings\n Use the game settings to setup number of suits to be dealt.";
	}

}
