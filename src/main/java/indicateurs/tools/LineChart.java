package indicateurs.tools;

import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Fenetre d'une courbe XY du jeu de donnees ; la fermer laisse le reste du programme tourner.
 */
public class LineChart extends JFrame {

	public LineChart(String title, String xAxisLabel, String yAxisLabel, XYSeriesCollection dataset) {
		super(title);
		setContentPane(new ChartPanel(ChartFactory.createXYLineChart(title, xAxisLabel, yAxisLabel,
				dataset, PlotOrientation.VERTICAL, true, true, false)));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
}
