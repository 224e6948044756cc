package environnement.crawler;

/**
 * Robot rampant simule. Le corps est pose au sol, son avant en posRobot ; le bras est articule en
 * haut de l'avant du corps (angle anglebras par rapport a l'horizontale) et la main au bout du bras
 * (angle anglemain par rapport au bras). Les angles sont en radians, positifs vers le haut.
 * Quand le bout de la main est au sol apres un mouvement, il reste ou il a touche et le corps
 * glisse d'autant dans l'autre sens : ramener la main vers soi le long du sol fait avancer le robot.
 */
public class CrawlingRobot {

	public static boolean DISP = false;

	public static final double HAUTEUR = 40;
	public static final double LONGBRAS = 60;
	public static final double LONGMAIN = 50;

	private static final double POSDEPART = 0;
	private static final int NBPAS = 20;

	private final double minanglebras = 0;
	private final double maxanglebras = 1.2;
	private final double minanglemain = -2.4;
	private final double maxanglemain = 0;

	private double anglebras = 0.6;
	private double anglemain = -1.2;
	private double posRobot = POSDEPART;

	public void bougeBras(double angle) {
		bouge(angle, anglemain);
	}

	public void bougeMain(double angle) {
		bouge(anglebras, angle);
	}

	// Le mouvement est fait par petits pas : sur un pas qui commence et finit avec la main au sol,
	// le bout de la main reste ou il est et c'est le corps qui glisse ; en l'air le corps ne bouge pas.
	private void bouge(double bras, double main) {
		double pasbras = (bras - anglebras) / NBPAS;
		double pasmain = (main - anglemain) / NBPAS;
		for (int i = 0; i < NBPAS; i++) {
			boolean ausol = getYMain() <= 0;
			double xmain = getXMain();
			anglebras += pasbras;
			anglemain += pasmain;
			if (ausol && getYMain() <= 0)
				posRobot += xmain - getXMain();
		}
		anglebras = bras;
		anglemain = main;
	}

	public double getXBras() {
		return posRobot + LONGBRAS * Math.cos(anglebras);
	}

	public double getYBras() {
		return HAUTEUR + LONGBRAS * Math.sin(anglebras);
	}

	public double getXMain() {
		return getXBras() + LONGMAIN * Math.cos(anglebras + anglemain);
	}

	public double getYMain() {
		return getYBras() + LONGMAIN * Math.sin(anglebras + anglemain);
	}

	public void resetPositions() {
		posRobot = POSDEPART;
	}

	public double getMinanglebras() {
		return minanglebras;
	}

	public double getMaxanglebras() {
		return maxanglebras;
	}

	public double getMinanglemain() {
		return minanglemain;
	}

	public double getMaxanglemain() {
		return maxanglemain;
	}

	public double getAnglebras() {
		return anglebras;
	}

	public void setAnglebras(double _anglebras) {
		anglebras = _anglebras;
	}

	public double getAnglemain() {
		return anglemain;
	}

	public void setAnglemain(double _anglemain) {
		anglemain = _anglemain;
	}

	public double getPosRobot() {
		return posRobot;
	}

	public void setPosRobot(double _posRobot) {
		posRobot = _posRobot;
	}
}
