package com.fenlalio.j2me.games.solitaire;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import unnamed.AcesUpScreen;
import unnamed.AlaskaGame;
import unnamed.BeetleHelp;
import unnamed.BeetleRules;
import unnamed.BlackWidowGame;
import unnamed.FreeCellCanvas;
import unnamed.GameSettings;
import unnamed.GolfGame;
import unnamed.Klondike;
import unnamed.KlondikeCanvas;
import unnamed.KlondikeGame;
import unnamed.KeyVerifier;
import unnamed.RussianSolitaire;
import unnamed.SolitaireCanvas;
import unnamed.SolitaireCanvas2;
import unnamed.SpiderCanvas;
import unnamed.SpiderGame;
import unnamed.SpiderGame2;
import unnamed.YukonScreen;

/**
 * The MIDlet entry point. It listens both for screen commands (lobby, activation) and for item
 * commands (settings choice groups). Screens, items and commands are created lazily by the get_
 * methods and reused afterwards.
 */
public class Main extends MIDlet
        implements CommandListener, ItemCommandListener {

    /**
     * Set by the constructor, so it stays null until the platform creates the MIDlet.
     */
    public static Main instance;

    public Main() {
        instance = this;
    }

    public static Main getInstace() {
        return instance;
    }

    /**
     * Handles Save and Cancel from the settings choice groups. Every branch returns to
     * SolitaireCanvas2.current, so that must be non-null whenever one of these groups can receive
     * a command.
     */
    public void commandAction(Command command, Item item) {

        // Group elements are read by position: element 0 ("Auto play") sets seaTowersAutoPlay and
        // element 1 sets kingsOnlyOnEmptyStacks. Reordering the labels changes which setting each
        // checkbox controls.
        if (item == this.seaTowersSettingsGroup) {

            if (command == this.saveCommand) {
                GameSettings.getInstance().seaTowersAutoPlay = this.seaTowersSettingsGroup.isSelected(0);
                GameSettings.getInstance().kingsOnlyOnEmptyStacks = this.seaTowersSettingsGroup.isSelected(1);
                GameSettings.getInstance().save();

                this.getDisplay().setCurrent(SolitaireCanvas2.current);

            } else if (command == this.cancelCommand) {
                this.getDisplay().setCurrent(SolitaireCanvas2.current);
            }
        } else if (item == this.spiderDifficultyGroup) {

            if (command == this.saveCommand) {

                // Maps the popup index to the stored suitCount: 0 gives 1, 1 gives 2, 2 gives 4.
                // For example, "Medium: Two Suits" is index 1 and stores 2. Any other index leaves
                // suitCount unchanged but still saves.
                switch (this.spiderDifficultyGroup.getSelectedIndex()) {
                    case 0:
                        GameSettings.getInstance().suitCount = 1;
                        break;
                    case 1:
                        GameSettings.getInstance().suitCount = 2;
                        break;
                    case 2:
                        GameSettings.getInstance().suitCount = 4;
                        break;
                }
                GameSettings.getInstance().save();
                // Builds a fresh screen of the same runtime class as the current one, so a
                // difficulty change starts a new game of the same kind. That class must have a
                // public no-argument constructor and must extend SolitaireCanvas2 for the cast. If
                // construction throws either exception, the display is left as it was.
                Class cls = SolitaireCanvas2.current.getClass();
                try {
                    this.getDisplay().setCurrent((SolitaireCanvas2) cls.newInstance());
                } catch (InstantiationException e) {
                } catch (IllegalAccessException ex) {
                    return;
                }
            } else if (command == this.cancelCommand) {
                this.getDisplay().setCurrent(SolitaireCanvas2.current);
            }
        } else if (item == this.scoringGroup) {

            // Each of the three Klondike groups carries its own Save command, so all three
            // branches read the whole form. Draw index 0 stores drawCount 1, any other index
            // stores 3. Scoring index 0 stores scoring 2, any other index stores 1. Element 0
            // of the auto-play group goes into autoPlay.
            if (command == this.saveCommand) {
                if (this.drawnGroup.getSelectedIndex() == 0) {
                    GameSettings.getInstance().drawCount = 1;
                } else {
                    GameSettings.getInstance().drawCount = 3;
                }
                if (this.scoringGroup.getSelectedIndex() == 0) {
                    GameSettings.getInstance().scoring = 2;
                } else {
                    GameSettings.getInstance().scoring = 1;
                }
                GameSettings.getInstance().autoPlay = this.autoPlayGroup.isSelected(0);
                GameSettings.getInstance().save();
                // Starts the new game before showing the screen, so the displayed game already
                // uses the saved draw and scoring values.
                SolitaireCanvas2.current.startNewGame();
                this.getDisplay().setCurrent(SolitaireCanvas2.current);



            } else if (command == this.cancelCommand) {
                this.getDisplay().setCurrent(SolitaireCanvas2.current);
            }
        } else if (item == this.drawnGroup) {
            if (command == this.saveCommand) {
                if (this.drawnGroup.getSelectedIndex() == 0) {
                    GameSettings.getInstance().drawCount = 1;
                } else {
                    GameSettings.getInstance().drawCount = 3;
                }
                if (this.scoringGroup.getSelectedIndex() == 0) {
                    GameSettings.getInstance().scoring = 2;
                } else {
                    GameSettings.getInstance().scoring = 1;
                }
                GameSettings.getInstance().autoPlay = this.autoPlayGroup.isSelected(0);
                GameSettings.getInstance().save();
                SolitaireCanvas2.current.startNewGame();
                this.getDisplay().setCurrent(SolitaireCanvas2.current);
            } else if (command == this.cancelCommand) {
                this.getDisplay().setCurrent(SolitaireCanvas2.current);
            }

        } else if (item == this.autoPlayGroup) {
            if (command == this.saveCommand) {
                if (this.drawnGroup.getSelectedIndex() == 0) {
                    GameSettings.getInstance().drawCount = 1;
                } else {
                    GameSettings.getInstance().drawCount = 3;
                }
                if (this.scoringGroup.getSelectedIndex() == 0) {
                    GameSettings.getInstance().scoring = 2;
                } else {
                    GameSettings.getInstance().scoring = 1;
                }
                GameSettings.getInstance().autoPlay = this.autoPlayGroup.isSelected(0);
                GameSettings.getInstance().save();
                SolitaireCanvas2.current.startNewGame();
                this.getDisplay().setCurrent(SolitaireCanvas2.current);
            } else if (command == this.cancelCommand) {
                this.getDisplay().setCurrent(SolitaireCanvas2.current);
            }

        } else if (item == this.acesAcceptGroup) {
            if (command == this.saveCommand) {
                GameSettings.getInstance().golfKingsAccept = this.get_choiceGroupGolfKingsAccept().getSelectedIndex();
                GameSettings.getInstance().golfAcesAccept = this.get_choiceGroupGolfAcesAccept().getSelectedIndex();
                GameSettings.getInstance().save();
                this.getDisplay().setCurrent(SolitaireCanvas2.current);
            } else if (command == this.cancelCommand) {
                this.getDisplay().setCurrent(SolitaireCanvas2.current);
            }
        } else if (item == this.kingsAcceptGroup) {
            if (command == this.saveCommand) {
                GameSettings.getInstance().golfKingsAccept = this.get_choiceGroupGolfKingsAccept().getSelectedIndex();
                GameSettings.getInstance().golfAcesAccept = this.get_choiceGroupGolfAcesAccept().getSelectedIndex();
                GameSettings.getInstance().save();
                this.getDisplay().setCurrent(SolitaireCanvas2.current);
            } else if (command == this.cancelCommand) {
                this.getDisplay().setCurrent(SolitaireCanvas2.current);
            }
        }
    }
    private Form lobbyForm;
    private Command exitCommand;
    private ImageItem mainImageItem;
    private Image mainGameImage;
    private Command cleanStatCommand;
    private Command settingsCommand;
    private Command activateCommand;
    private Form activationForm;
    private TextField activationKeyField;
    private Command okCommand;
    private Command cancelCommand;
    private Command playAcesUpCommand;
    private Command playFreeCellCommand;
    private Command playSeaTowersCommand;
    private Form seaTowersForm;
    private ChoiceGroup seaTowersSettingsGroup;
    private Command saveCommand;
    private Command playSpideretteCommand;
    private Form spideretteForm;
    private ChoiceGroup spiderDifficultyGroup;
    private Command playSpiderCommand;
    private Command playBlackWidowCommand;
    private Command playBeetleCommand;
    private Command playWillOTheWispCommand;
    private Command playYukonCommand;
    private Command playAlaskaCommand;
    private Command playRussianCommand;
    private Command playUkrainianCommand;
    private Command playKlondikeCommand;
    private Form klondikeForm;
    private ChoiceGroup drawnGroup;
    private ChoiceGroup scoringGroup;
    private ChoiceGroup autoPlayGroup;
    private Command playMinervaCommand;
    private Form golfForm;
    private ChoiceGroup kingsAcceptGroup;
    private ChoiceGroup acesAcceptGroup;
    private Command playGolfCommand;
    private Command playCalculationCommand;

    /**
     * The image must be loaded before get_MainGameScreen runs for the first time, because the
     * ImageItem takes mainGameImage only when it is created. If loading fails, the image stays
     * null and the item shows no picture.
     */
    private void showSplash() {
        try {
            this.mainGameImage = Image.createImage("/com/fenlalio/j2me/games/solitaire/resources/MainGameScreen.gif");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        this.getDisplay().setCurrent(get_MainGameScreen());
    }

    /**
     * Handles commands on the lobby and activation screens. The settings groups are handled by the
     * Item overload above.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (displayable == this.lobbyForm) {
            if (command == this.exitCommand) {
                exitMIDlet();

            } else if (command == this.activateCommand) {

                this.getDisplay().setCurrent(this.get_ActivationScreen());
                return;
            } else if (command == this.playAcesUpCommand) {
                // Each lobby command passes a game type number that must match a case in getGame.
                // For example, Aces Up is 12 and creates an AcesUpScreen.
                this.getGame(12);
                return;
            } else if (command == this.playFreeCellCommand) {
                this.getGame(1);
                return;
            } else if (command == this.playSeaTowersCommand) {
                this.getGame(26);
                return;
            } else if (command == this.playSpideretteCommand) {
                this.getGame(7);
                return;
            } else if (command == this.playSpiderCommand) {
                this.getGame(16);
                return;
            } else if (command == this.playBlackWidowCommand) {
                this.getGame(17);
                return;
            } else if (command == this.playBeetleCommand) {
                this.getGame(18);
                return;
            } else if (command == this.playWillOTheWispCommand) {
                this.getGame(10);
                return;
            } else if (command == this.playYukonCommand) {
                this.getGame(6);
                return;
            } else if (command == this.playRussianCommand) {
                this.getGame(20);
                return;
            } else if (command == this.playAlaskaCommand) {
                this.getGame(25);
                return;
            } else if (command == this.playUkrainianCommand) {
                this.getGame(21);
                return;
            } else if (command == this.playKlondikeCommand) {
                this.getGame(2);
                return;
            } else if (command == this.playMinervaCommand) {
                this.getGame(15);
                return;
            } else if (command == this.playGolfCommand) {
                this.getGame(4);
                return;
            } else if (command == this.playCalculationCommand) {
                this.getGame(11);
                return;
            }
        } else if (displayable == this.activationForm) {
            if (command == this.okCommand) {

                String keyAsStr = this.activationKeyField.getString();
                int key = 0;

                // The length is checked before parsing, so a wrong length and non-digit input get
                // different alerts. An empty field has length 0 and fails here. Leading zeros
                // pass: "00042" is five characters and parses to 42. A NUMERIC field may accept a
                // minus sign, so "-1234" is five characters and parses to -1234.
                if (keyAsStr.length() != 5) {
                    this.getDisplay().setCurrent(new Alert("Code Invalid", "The code you entered is invalid. A valid code is a five digit number.", null, AlertType.ERROR));
                    return;
                }

                try {
                    // Reads the field a second time instead of reusing keyAsStr. The text is the
                    // same either way, because nothing runs between the two reads.
                    key = Integer.parseInt(this.activationKeyField.getString());
                } catch (NumberFormatException e) {

                    this.getDisplay().setCurrent(new Alert("Code Invalid", "The code you entered is invalid. A valid code contains only digits.", null, AlertType.ERROR));
                    return;
                }

                // a false result means the key is rejected
                if (!KeyVerifier.getInstance().checkKey(key)) {
                    this.getDisplay().setCurrent(new Alert("Code Accepted", "The code you entered is not accepted. Please purchase a valid expiration code from Handango.", null, AlertType.ERROR));

                } else {

                    // Activation is recorded first. Then the Activate command is removed from the
                    // lobby, matching the check made when the lobby is first built.
                    KeyVerifier.getInstance().activate();
                    this.getDisplay().setCurrent(new Alert("Code Accepted", "Code Accepted. Thank you!", null, AlertType.INFO));
                    this.lobbyForm.removeCommand(this.get_activateCommand());
                    this.getDisplay().setCurrent(get_MainGameScreen());
                }


            } else if (command == this.cancelCommand) {
                this.getDisplay().setCurrent(get_MainGameScreen());
            }
        }
    }

    /**
     * Display.getDisplay returns the single Display of this MIDlet, so repeated calls are
     * interchangeable.
     */
    public Display getDisplay() {
        return Display.getDisplay(this);
    }

    /**
     * notifyDestroyed does not call destroyApp, so it is called explicitly first. The display is
     * cleared before either call.
     */
    public void exitMIDlet() {
        this.getDisplay().setCurrent(null);
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Returns an initiliazed instance of lobbyForm component.
     * @return the initialized component instance
     */
    public Form get_MainGameScreen() {
        // The lobby is built only once. Activate is always added and then removed if already
        // activated, so the command order stays the same whether or not the app is activated.
        if (this.lobbyForm == null) {
            this.lobbyForm = new Form("Example Solitaire Pack - Lobby", new Item[] { this.get_mainImageItem() });
            this.lobbyForm.addCommand(this.get_exitCommand());
            this.lobbyForm.addCommand(this.get_activateCommand());
            this.lobbyForm.addCommand(this.get_playAcesUpCommand());
            this.lobbyForm.addCommand(this.get_playFreeCellCommand());
            this.lobbyForm.addCommand(this.get_playSeaTowersCommand());
            this.lobbyForm.addCommand(this.get_playSpideretteCommand());
            this.lobbyForm.addCommand(this.get_playSpiderCommand());
            this.lobbyForm.addCommand(this.get_playBlackWidowCommand());
            this.lobbyForm.addCommand(this.get_playBeetleCommand());
            this.lobbyForm.addCommand(this.get_playWillOTheWispCommand());
            this.lobbyForm.addCommand(this.get_playYukonCommand());
            this.lobbyForm.addCommand(this.get_playAlaskaCommand());
            this.lobbyForm.addCommand(this.get_playRussianCommand());
            this.lobbyForm.addCommand(this.get_playUkrainianCommand());
            this.lobbyForm.addCommand(this.get_playKlondikeCommand());
            this.lobbyForm.addCommand(this.get_playMinervaCommand());
            this.lobbyForm.addCommand(this.get_playGolfCommand());
            this.lobbyForm.addCommand(this.get_playCalculationCommand());
            this.lobbyForm.setCommandListener(this);

            // Only checked when the form is first built. Later activation is reflected by the
            // removeCommand call in the activation handler.
            if (KeyVerifier.getInstance().isActivated()) {
                this.lobbyForm.removeCommand(this.get_activateCommand());
            }
        }
        return lobbyForm;
    }

    /**
     * Returns an initiliazed instance of exitCommand component.
     * @return the initialized component instance
     */
    public Command get_exitCommand() {
        if (this.exitCommand == null) {
            // Arguments are short label, long label, command type and priority. A lower priority
            // value is offered earlier. Exit at 101 and Activate at 100 sort after all the play
            // commands.
            this.exitCommand = new Command("Exit", "Exit", Command.EXIT, 101);
        }
        return exitCommand;
    }

    /**
     * Returns an initiliazed instance of mainImageItem component.
     * @return the initialized component instance
     */
    public ImageItem get_mainImageItem() {
        if (this.mainImageItem == null) {
            this.mainImageItem = new ImageItem(null, this.mainGameImage, 0, null);
        }
        return this.mainImageItem;
    }

    /**
     * Returns an initiliazed instance of cleanStatCommand component.
     * @return the initialized component instance
     */
    public Command get_cleanStatCommand() {
        if (this.cleanStatCommand == null) {
            this.cleanStatCommand = new Command("Clean Statistics", "Clean Statistics", Command.OK, 1);
        }
        return cleanStatCommand;
    }

    /**
     * Returns an initiliazed instance of settingsCommand component.
     * @return the initialized component instance
     */
    public Command get_settingsCommand() {
        if (this.settingsCommand == null) {
            this.settingsCommand = new Command("Settings...", "Settings...", Command.OK, 1);
        }
        return settingsCommand;
    }

    /**
     * Returns an initiliazed instance of activateCommand component.
     * @return the initialized component instance
     */
    public Command get_activateCommand() {
        if (this.activateCommand == null) {
            this.activateCommand = new Command("Activate...", "Activate...", Command.OK, 100);
        }
        return activateCommand;
    }

    /**
     * Returns an initiliazed instance of activationForm component.
     * @return the initialized component instance
     */
    public Form get_ActivationScreen() {
        if (this.activationForm == null) {
            this.activationForm = new Form("Activation Screen", new Item[] { this.get_textFieldActivationKey() });
            this.activationForm.addCommand(this.get_okCommand());
            this.activationForm.addCommand(this.get_cancelCommand());
            this.activationForm.setCommandListener(this);
        }
        return activationForm;
    }

    /**
     * Returns an initiliazed instance of activationKeyField component.
     * @return the initialized component instance
     */
    public TextField get_textFieldActivationKey() {
        if (this.activationKeyField == null) {
            // NUMERIC limits input to digits (and possibly a minus sign). The 120-character
            // capacity is larger than the five characters the handler accepts.
            this.activationKeyField = new TextField("Enter Activation Key:", null, 120, TextField.NUMERIC);
        }
        return activationKeyField;
    }

    /**
     * Returns an initiliazed instance of okCommand component.
     * @return the initialized component instance
     */
    public Command get_okCommand() {
        if (this.okCommand == null) {
            this.okCommand = new Command("Ok", "Ok", Command.OK, 1);
        }
        return okCommand;
    }

    /**
     * Returns an initiliazed instance of cancelCommand component.
     * @return the initialized component instance
     */
    public Command get_cancelCommand() {
        if (this.cancelCommand == null) {
            this.cancelCommand = new Command("Cancel", "Cancel", Command.CANCEL, 1);
        }
        return cancelCommand;
    }

    /**
     * Returns an initiliazed instance of playAcesUpCommand component.
     * @return the initialized component instance
     */
    public Command get_playAcesUpCommand() {
        if (this.playAcesUpCommand == null) {
            // The play commands' priorities (1 to 16) set their order in the lobby menu.
            this.playAcesUpCommand = new Command("Play Aces Up", "Play Aces Up", Command.OK, 4);
        }
        return playAcesUpCommand;
    }

    /**
     * Returns an initiliazed instance of playFreeCellCommand component.
     * @return the initialized component instance
     */
    public Command get_playFreeCellCommand() {
        if (this.playFreeCellCommand == null) {
            this.playFreeCellCommand = new Command("Play Free Cell", "Play Free Cell", Command.OK, 1);
        }
        return playFreeCellCommand;
    }

    /**
     * Returns an initiliazed instance of playSeaTowersCommand component.
     * @return the initialized component instance
     */
    public Command get_playSeaTowersCommand() {
        if (this.playSeaTowersCommand == null) {
            this.playSeaTowersCommand = new Command("Play Sea Towers", "Play Sea Towers", Command.OK, 12);
        }
        return playSeaTowersCommand;
    }

    /**
     * Returns an initiliazed instance of seaTowersForm component.
     * @return the initialized component instance
     */
    public Form get_SeaTowersSettings() {
        if (this.seaTowersForm == null) {
            this.seaTowersForm = new Form("Sea Towers Settings", new Item[] { this.get_seaTowersSettingsGroup() });
        }
        return seaTowersForm;
    }

    /**
     * Returns an initiliazed instance of seaTowersSettingsGroup component.
     * @return the initialized component instance
     */
    public ChoiceGroup get_seaTowersSettingsGroup() {
        if (this.seaTowersSettingsGroup == null) {
            // Both checkboxes start unchecked. The initial state is fixed here and is not read
            // from GameSettings.
            this.seaTowersSettingsGroup = new ChoiceGroup("", ChoiceGroup.MULTIPLE, new String[] {
                        "Auto play", // NOI18N
                        "Kings only on empty stacks", // NOI18N
                    }, new Image[] {
                        null,
                        null,
                    });
            this.seaTowersSettingsGroup.addCommand(this.get_saveCommand());
            this.seaTowersSettingsGroup.addCommand(this.get_cancelCommand());
            this.seaTowersSettingsGroup.setItemCommandListener(this);
            this.seaTowersSettingsGroup.setSelectedFlags(new boolean[] { // NOI18N
                        false, // NOI18N
                        false, // NOI18N
                    });
        }
        return seaTowersSettingsGroup;
    }

    /**
     * Returns an initiliazed instance of saveCommand component.
     * @return the initialized component instance
     */
    public Command get_saveCommand() {
        if (this.saveCommand == null) {
            // The same Save instance is attached to every settings group, so the handler tells the
            // groups apart by item, not by command.
            this.saveCommand = new Command("Save", "Save", Command.BACK, 1);
        }
        return saveCommand;
    }

    /**
     * Returns an initiliazed instance of playSpideretteCommand component.
     * @return the initialized component instance
     */
    public Command get_playSpideretteCommand() {
        if (this.playSpideretteCommand == null) {
            this.playSpideretteCommand = new Command("Play Spiderette", "Play Spiderette", Command.OK, 13);
        }
        return playSpideretteCommand;
    }

    /**
     * Returns an initiliazed instance of spideretteForm component.
     * @return the initialized component instance
     */
    public Form get_SpideretteSettings() {
        if (this.spideretteForm == null) {
            this.spideretteForm = new Form("Spider Settings", new Item[] { this.get_spiderSettingsGroup() });
        }
        return spideretteForm;
    }

    /**
     * Returns an initiliazed instance of spiderDifficultyGroup component.
     * @return the initialized component instance
     */
    public ChoiceGroup get_spiderSettingsGroup() {
        if (this.spiderDifficultyGroup == null) {
            this.spiderDifficultyGroup = new ChoiceGroup("Game Difficulty: ", ChoiceGroup.POPUP, new String[] {
                        "Easy: One Suit", // NOI18N
                        "Medium: Two Suits", // NOI18N
                        "Difficult: Four Suits", // NOI18N
                    }, new Image[] {
                        null,
                        null,
                        null,
                    });
            this.spiderDifficultyGroup.addCommand(this.get_saveCommand());
            this.spiderDifficultyGroup.addCommand(this.get_cancelCommand());
            this.spiderDifficultyGroup.setItemCommandListener(this);
            // Preselects "Medium: Two Suits" (index 1).
            this.spiderDifficultyGroup.setSelectedFlags(new boolean[] { // NOI18N
                        false, // NOI18N
                        true, // NOI18N
                        false, // NOI18N
                    });
        }
        return spiderDifficultyGroup;
    }

    /**
     * Returns an initiliazed instance of playSpiderCommand component.
     * @return the initialized component instance
     */
    public Command get_playSpiderCommand() {
        if (this.playSpiderCommand == null) {
            this.playSpiderCommand = new Command("Play Spider", "Play Spider", Command.OK, 3);
        }
        return playSpiderCommand;
    }

    /**
     * Returns an initiliazed instance of playBlackWidowCommand component.
     * @return the initialized component instance
     */
    public Command get_playBlackWidowCommand() {
        if (this.playBlackWidowCommand == null) {
            this.playBlackWidowCommand = new Command("Play Black Widow", "Play Black Widow", Command.OK, 7);
        }
        return playBlackWidowCommand;
    }

    /**
     * Returns an initiliazed instance of playBeetleCommand component.
     * @return the initialized component instance
     */
    public Command get_playBeetleCommand() {
        if (this.playBeetleCommand == null) {
            this.playBeetleCommand = new Command("Play Beetle", "Play Beetle", Command.OK, 6);
        }
        return playBeetleCommand;
    }

    /**
     * Returns an initiliazed instance of playWillOTheWispCommand component.
     * @return the initialized component instance
     */
    public Command get_playWillOTheWispCommand() {
        if (this.playWillOTheWispCommand == null) {
            this.playWillOTheWispCommand = new Command("Play Will O The Wisp", "Play Will O The Wisp", Command.OK, 15);
        }
        return playWillOTheWispCommand;
    }

    /**
     * Returns an initiliazed instance of playYukonCommand component.
     * @return the initialized component instance
     */
    public Command get_playYukonCommand() {
        if (this.playYukonCommand == null) {
            this.playYukonCommand = new Command("Play Yukon", "Play Yukon", Command.OK, 16);
        }
        return playYukonCommand;
    }

    /**
     * Returns an initiliazed instance of playAlaskaCommand component.
     * @return the initialized component instance
     */
    public Command get_playAlaskaCommand() {
        if (this.playAlaskaCommand == null) {
            this.playAlaskaCommand = new Command("Play Alaska", "Play Alaska", Command.OK, 5);
        }
        return playAlaskaCommand;
    }

    /**
     * Returns an initiliazed instance of playRussianCommand component.
     * @return the initialized component instance
     */
    public Command get_playRussianCommand() {
        if (this.playRussianCommand == null) {
            this.playRussianCommand = new Command("Play Russian Solitaire", "Play Russian Solitaire", Command.OK, 11);
        }
        return playRussianCommand;
    }

    /**
     * Returns an initiliazed instance of playUkrainianCommand component.
     * @return the initialized component instance
     */
    public Command get_playUkrainianCommand() {
        if (this.playUkrainianCommand == null) {
            this.playUkrainianCommand = new Command("Play Ukrainian Solitaire", "Play Ukrainian Solitaire", Command.OK, 14);
        }
        return playUkrainianCommand;
    }

    /**
     * Returns an initiliazed instance of playKlondikeCommand component.
     * @return the initialized component instance
     */
    public Command get_playKlondikeCommand() {
        if (this.playKlondikeCommand == null) {
            this.playKlondikeCommand = new Command("Play Klondike", "Play Klondike", Command.OK, 2);
        }
        return playKlondikeCommand;
    }

    /**
     * Returns an initiliazed instance of klondikeForm component.
     * @return the initialized component instance
     */
    public Form get_KlondikeSettings() {
        if (this.klondikeForm == null) {
            this.klondikeForm = new Form("Klondike Settings", new Item[] { this.get_choiceGroupDrawn(), this.get_choiceGroupScoring(), this.get_choiceGroupAutoPlay() });
        }
        return klondikeForm;
    }

    /**
     * Returns an initiliazed instance of drawnGroup component.
     * @return the initialized component instance
     */
    public ChoiceGroup get_choiceGroupDrawn() {
        if (this.drawnGroup == null) {
            this.drawnGroup = new ChoiceGroup("Drawn: ", ChoiceGroup.POPUP, new String[] {
                        "Draw One", // NOI18N
                        "Draw Three", // NOI18N
                    }, new Image[] {
                        null,
                        null,
                    });
            this.drawnGroup.addCommand(this.get_saveCommand());
            this.drawnGroup.addCommand(this.get_cancelCommand());
            this.drawnGroup.setItemCommandListener(this);
            // Preselects "Draw Three". The three Klondike groups share the Save and Cancel command
            // instances.
            this.drawnGroup.setSelectedFlags(new boolean[] { // NOI18N
                        false, // NOI18N
                        true, // NOI18N
                    });
        }
        return drawnGroup;
    }

    /**
     * Returns an initiliazed instance of scoringGroup component.
     * @return the initialized component instance
     */
    public ChoiceGroup get_choiceGroupScoring() {
        if (this.scoringGroup == null) {
            this.scoringGroup = new ChoiceGroup("Scoring:", ChoiceGroup.POPUP, new String[] {
                        "Standart", // NOI18N
                        "Vegas", // NOI18N
                    }, new Image[] {
                        null,
                        null,
                    });
            this.scoringGroup.addCommand(this.get_saveCommand());
            this.scoringGroup.addCommand(this.get_cancelCommand());
            this.scoringGroup.setItemCommandListener(this);
            // Preselects "Standart", which the handler maps to scoring 2.
            this.scoringGroup.setSelectedFlags(new boolean[] { // NOI18N
                        true, // NOI18N
                        false, // NOI18N
                    });
        }
        return scoringGroup;
    }

    /**
     * Returns an initiliazed instance of autoPlayGroup component.
     * @return the initialized component instance
     */
    public ChoiceGroup get_choiceGroupAutoPlay() {
        if (this.autoPlayGroup == null) {
            this.autoPlayGroup = new ChoiceGroup("", ChoiceGroup.MULTIPLE, new String[] {
                        "Auto Play", // NOI18N
                    }, new Image[] {
                        null,
                    });
            this.autoPlayGroup.addCommand(this.get_saveCommand());
            this.autoPlayGroup.addCommand(this.get_cancelCommand());
            this.autoPlayGroup.setItemCommandListener(this);
            // The single checkbox starts checked, so saving without touching it stores
            // autoPlay as true.
            this.autoPlayGroup.setSelectedFlags(new boolean[] { // NOI18N
                        true, // NOI18N
                    });
        }
        return autoPlayGroup;
    }

    /**
     * Returns an initiliazed instance of playMinervaCommand component.
     * @return the initialized component instance
     */
    public Command get_playMinervaCommand() {
        if (this.playMinervaCommand == null) {
            this.playMinervaCommand = new Command("Play Minerva", "Play Minerva", Command.OK, 10);
        }
        return playMinervaCommand;
    }

    /**
     * Returns an initiliazed instance of golfForm component.
     * @return the initialized component instance
     */
    public Form get_GolfSettings() {
        if (this.golfForm == null) {
            this.golfForm = new Form("Golf Settings", new Item[] { this.get_choiceGroupGolfKingsAccept(), this.get_choiceGroupGolfAcesAccept() });
        }
        return golfForm;
    }

    /**
     * Returns an initiliazed instance of kingsAcceptGroup component.
     * @return the initialized component instance
     */
    public ChoiceGroup get_choiceGroupGolfKingsAccept() {
        if (this.kingsAcceptGroup == null) {
            this.kingsAcceptGroup = new ChoiceGroup("Kings Accept:", ChoiceGroup.POPUP, new String[] {
                        "Nothing", // NOI18N
                        "Queens only", // NOI18N
                        "Queens and Aces", // NOI18N
                    }, new Image[] {
                        null,
                        null,
                        null,
                    });
            this.kingsAcceptGroup.addCommand(this.get_saveCommand());
            this.kingsAcceptGroup.addCommand(this.get_cancelCommand());
            this.kingsAcceptGroup.setItemCommandListener(this);
            // No flag is true. For a POPUP group, MIDP then selects element 0, so "Nothing" is the
            // initial choice.
            this.kingsAcceptGroup.setSelectedFlags(new boolean[] { // NOI18N
                        false, // NOI18N
                        false, // NOI18N
                        false, // NOI18N
                    });
        }
        return kingsAcceptGroup;
    }

    /**
     * Returns an initiliazed instance of acesAcceptGroup component.
     * @return the initialized component instance
     */
    public ChoiceGroup get_choiceGroupGolfAcesAccept() {
        if (this.acesAcceptGroup == null) {
            this.acesAcceptGroup = new ChoiceGroup("Aces Accept:", ChoiceGroup.POPUP, new String[] {
                        "Nothing", // NOI18N
                        "2 only", // NOI18N
                        "2 and Kings", // NOI18N
                    }, new Image[] {
                        null,
                        null,
                        null,
                    });
            this.acesAcceptGroup.addCommand(this.get_saveCommand());
            this.acesAcceptGroup.addCommand(this.get_cancelCommand());
            this.acesAcceptGroup.setItemCommandListener(this);
            // As with the kings group, no flag set means "Nothing" (index 0) starts selected.
            this.acesAcceptGroup.setSelectedFlags(new boolean[] { // NOI18N
                        false, // NOI18N
                        false,
                        false,
                    });
        }
        return acesAcceptGroup;
    }

    /**
     * Returns an initiliazed instance of playGolfCommand component.
     * @return the initialized component instance
     */
    public Command get_playGolfCommand() {
        if (this.playGolfCommand == null) {
            this.playGolfCommand = new Command("Play Golf", "Play Golf", Command.OK, 9);
        }
        return playGolfCommand;
    }

    /**
     * Returns an initiliazed instance of playCalculationCommand component.
     * @return the initialized component instance
     */
    public Command get_playCalculationCommand() {
        if (this.playCalculationCommand == null) {
            this.playCalculationCommand = new Command("Play Calculation", "Play Calculation", Command.OK, 8);
        }
        return playCalculationCommand;
    }

    /**
     * startApp can run again after a pause. Each run reloads the splash image, but the lobby form
     * and its item are reused.
     */
    public void startApp() {
        this.showSplash();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Records the game type and creates the screen for it.
     */
    public static SolitaireCanvas2 getGame(int gameType) {
        SolitaireCanvas2.gameType = gameType;
        switch (gameType) {
            case 1:
                return new FreeCellCanvas();
            case 2:
                return new KlondikeCanvas();
            case 4:
                return new GolfGame();
            case 6:
                return new YukonScreen();
            case 7:
                return new SpiderGame();
            case 10:
                return new SpiderGame2();
            case 11:
                return new SolitaireCanvas();
            case 12:
                return new AcesUpScreen();
            case 15:
                return new KlondikeGame();
            case 16:
                return new SpiderCanvas();
            case 17:
                return new BlackWidowGame();
            case 18:
                return new BeetleHelp();
            case 20:
                return new RussianSolitaire();
            case 21:
                return new Klondike();
            case 25:
                return new AlaskaGame();
            case 26:
                return new BeetleRules();
        }
        return null;
    }
}
