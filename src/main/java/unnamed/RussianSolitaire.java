/*
 * Supplies the stacking rule and the help text for a game built on the Yukon screen. Klondike
 * extends it and replaces only the deal and the description. canStackOn compares just the suit and
 * rank fields of the two cards. getDescription returns the text that the base canvas puts in its
 * help box.
 */
package unnamed;

public class RussianSolitaire extends YukonScreen {
    /**
     * True when both cards share a suit and card's rank is exactly one above top's. For a card of
     * rank 5 on a top card of rank 4 in the same suit it returns true; with a top card of rank 6
     * it returns false. Cards of a different suit never match, even when their colors agree.
     */
    public final boolean canStackOn(Card card, Card top) {
	if (card.suit == top.suit && card.rank - 1 == top.rank) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Not final, so Klondike overrides it. The help command shows the getDescription of whichever
     * canvas was constructed last.
     */
    public String getDescription() {
	return
		"The objective is to put the entire deck in suit stacks of ascending "
		+
		"rank, making stacks of descending rank of the same color as an intermediate stage. "
		+
		"Any face up card can be placed on a card at the top of a stack which has "
		+
		"the same color and a rank one greater than it. If the moved card is not "
		+
		"the top card in its stack, all cards above it will be moved along with it.\n"
		+
		" The initial setup for Russian solitaire is the same as that of Klondike "
		+
		"solitaire. Seven card stacks are made containing from one to seven cards, "
		+
		"with only the top card turned face up. Instead of placing the remaining "+
		"24 cards in a stack which is cycled through, four cards are placed face up"+
		" on each stack except the leftmost.\n Layout\n The seven building stacks "
		+
		"are in the middle of the screen, with four suit stacks on the top. If all "
		+
		"the face up cards of a stack are removed, the topmost face down card will be turned over.\n"
		+
		" A focused card is displayed in alternate colors. You can move the focus "
		+
		"between the focusable cards using the 5 way navigation.\n"
		+
		" A selected card has a green (black on B/W devices) rectangle around it.\n"
		+
		" To select a card, move the focus over it and press the center key in the five way navigation. "
		+
		"To clear the selection, move the focus on the selected card and press the center key in the five way navigation again.\n"
		+ " Moving Cards\n" + " The following are valid moves:\n"
		+
		" A card can be moved to a card which has a rank one more and the same color as it, "
		+ "moving all cards above it stack along with it.\n"
		+ " An ace can be moved to its suit stack. This happens automatically.\n"
		+
		" A card at the top of a stack can be moved to its corresponding suit stack if the value of the card at the top of that stack is one less than the card's value "
		+
		"(Kings have a value of 13, queens 12, jacks 11 and an ace has a value of 1).\n"
		+ " A King can be moved to an empty building stack.\n"
		+
		" A card will be automatically moved to the suit stacks from the tops of the building stacks if the "
		+
		"cards which might be placed on top of it are alrea dy in the suit stacks. "
		+ "Clicking undo will retract an automatic move.";

    }

}
