package norteVik;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Fenetre : le canevas nortevik et, a sa droite, le panneau de commandes pan que remplit
 * buildControle. Fermer la fenetre termine le programme.
 */
public abstract class NorteVikAbstrait extends JFrame {

	protected CanevasCrawler nortevik;
	protected JPanel pan = new JPanel(new GridBagLayout());
	protected GridBagConstraints c = new GridBagConstraints();

	public NorteVikAbstrait() {
		super("NorteVik");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
	}

	public void setVue() {
		add(nortevik, BorderLayout.CENTER);
		add(pan, BorderLayout.EAST);
		buildControle();
		pack();
		setVisible(true);
	}

	public abstract void buildControle();
}
