/*
 * Drives the group and diffusion nodes through the Swing dialogs that Start.open builds from the
 * plug-in spec, acting as a user would: it sets control values, clicks buttons found by their
 * label, and reads node properties, the source field list and the last alert. The fields ui, node
 * and peer describe one opened node, and each open call replaces all three. AlertOptionPane's
 * static lastMessage and headlessAnswer carry over between tests, so the @Before method resets
 * them. headlessAnswer decides how confirmation dialogs are answered without a screen.
 */
package com.obvezo.sna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.obvezo.core.application.Start;
import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.core.property.DefaultProperties;
import com.obvezo.framework.common.extension.ExtensionObjectEvent;
import com.obvezo.framework.common.extension.interaction.Interactor;
import com.obvezo.sna.peer.SNAPeer;
import com.obvezo.ui.swing.common.AlertOptionPane;
import com.obvezo.ui.swing.common.SwingFeatureUI;
import com.obvezo.ui.swing.common.field.SourceFieldList;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** What a user does with the two nodes, through their dialogs as the host builds them. */
public class SNANodeTest {

	/**
	 * Holds the CSV files that the tests write; JUnit deletes them after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Expected warnings are read from the bundle the UI uses, so the assertions do not depend on
	 * the wording.
	 */
	private final ResourceBundle texts = ResourceBundle.getBundle("com.obvezo.sna.ui.messages");
	private SwingFeatureUI ui;
	private FeatureImpl node;
	private SNAPeer peer;

	@Before
	public void openGroupNode() throws Exception {
		open("group");
		AlertOptionPane.lastMessage = null;
		// OK lets the time-consumption warning proceed; a test that sets CANCEL affects only its
		// own run, because this line resets it.
		AlertOptionPane.headlessAnswer = JOptionPane.OK_OPTION;
	}

	private void open(String nodeId) throws Exception {
		ui = Start.open(nodeId);
		node = (FeatureImpl) ui.getExtensionObject();
		peer = (SNAPeer) node.getExtensionObjectPeer();
	}

	/**
	 * Writes each line followed by a line separator in the given charset, so a test can produce
	 * bytes that are invalid in another encoding.
	 */
	private String csv(Charset charset, String... lines) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), Arrays.asList(lines), charset);
		return file.getPath();
	}

	private String chooseCalls() throws Exception {
		// A header line and two calls; setting the file control makes the peer read the file's
		// first lines.
		String file = csv(StandardCharsets.UTF_8, "caller,callee,calls", "a,b,3", "b,c,1");
		ui.setControlValue("sna.InputDataFileName", file);
		return file;
	}

	/**
	 * Returns null when Run caches nothing, for example when the warning is cancelled.
	 */
	private String run() throws Exception {
		chooseCalls();
		ui.setControlValue("sna.CallingField", "caller");
		ui.setControlValue("sna.CalledField", "callee");
		ui.setControlValue("sna.FrequencyWeightField", "calls");
		click("Run");
		return (String) node.getProperty("sna.CachedKPIDataFileName");
	}

	private static <T> List<T> find(Component component, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(component)) {
			found.add(type.cast(component));
		}
		// Depth-first walk that casts each component to Container, which holds for Swing's
		// JComponents.
		for (Component child : ((Container) component).getComponents()) {
			found.addAll(find(child, type));
		}
		return found;
	}

	private void click(String label) {
		for (JButton button : find(ui.getRootComponent(), JButton.class)) {
			if (button.getText().equals(label)) {
				// Clicks every button with this label, not just the first; doClick(0) fires at
				// once with no visible press.
				button.doClick(0);
			}
		}
	}

	private List<String> sourceFields() {
		return find(ui.getRootComponent(), SourceFieldList.class).get(0).getFieldListModel().getFieldNames();
	}

	@Test
	public void groupDialogOpensWithItsTabsAndSettings() {
		// Five tabs, Fields at index 1, and the defaults come from the spec's control values.
		assertEquals(5, ui.getJTabbedPane().getTabCount());
		assertEquals("Fields", ui.getJTabbedPane().getTitleAt(1));
		assertEquals("3", ui.getControlValue("sna.MinGroupSize"));
		assertEquals(Boolean.TRUE, ui.getControlValue("sna.ReadFieldNames"));
	}

	@Test
	public void diffusionDialogShowsTheSpreadingFactorAsPercent() throws Exception {
		open("diffusion");
		assertEquals("30.0", ui.getControlValue("sna.SpreadingFactor"));
		assertEquals("0.001", ui.getControlValue("sna.AccuracyThreshold"));
	}

	@Test
	public void choosingTheFileShowsItsLinesFieldsAndName() throws Exception {
		String file = chooseCalls();
		// FieldInfo.getString joins the lines with "\n", so the file's final line separator does
		// not appear.
		assertEquals("caller,callee,calls\na,b,3\nb,c,1", ui.getControlValue("file_view_values"));
		assertEquals(Arrays.asList("caller", "callee", "calls"), sourceFields());
		// Only the file's name, not its path, becomes the label, and auto-labelling is switched
		// off.
		assertEquals(new File(file).getName(), node.getProperty("pasw.annotation_label"));
		assertEquals(Boolean.FALSE, node.getProperty("pasw.annotation_autoLabel"));
	}

	@Test
	public void fieldNamesAreReadOrNumbered() throws Exception {
		chooseCalls();
		// Without read names, the three values of the first line give Field1 to Field3; switching
		// back restores the header names.
		ui.setControlValue("sna.ReadFieldNames", false);
		assertEquals(Arrays.asList("Field1", "Field2", "Field3"), sourceFields());
		ui.setControlValue("sna.ReadFieldNames", true);
		assertEquals(Arrays.asList("caller", "callee", "calls"), sourceFields());
	}

	@Test
	public void serverWarningsShowTheirDialogs() throws Exception {
		ui.setControlValue("sna.InputDataFileName", folder.getRoot() + "/missing.csv");
		assertEquals(texts.getString("no_input_file_msg"), AlertOptionPane.lastMessage);
		ui.setControlValue("sna.InputDataFileName", csv(StandardCharsets.UTF_8, "a", "b"));
		assertEquals(texts.getString("invalid_input_data_msg"), AlertOptionPane.lastMessage);
		ui.setControlValue("sna.InputDataFileName", csv(StandardCharsets.ISO_8859_1, "caller,callee", "Jos\u00e9,b"));
		assertEquals(texts.getString("invalid_input_data_encode_error_msg"), AlertOptionPane.lastMessage);
		ui.setControlValue("sna.InputDataFileName", folder.getRoot().getPath());
		// Here the alert shows the failure's own message rather than a bundle text.
		assertEquals("Is a directory", AlertOptionPane.lastMessage);
	}

	@Test
	public void aFieldTakesOneRole() throws Exception {
		chooseCalls();
		ui.setControlValue("sna.CallingField", "caller");
		// Giving "caller" the Called role takes it away from Calling, both in the node and in the
		// control.
		ui.setControlValue("sna.CalledField", "caller");
		assertNull(node.getProperty("sna.CallingField"));
		assertNull(ui.getControlValue("sna.CallingField"));
		assertEquals("caller", node.getProperty("sna.CalledField"));
	}

	@Test
	public void runIsValidatedWarnedAndCachesTheResult() throws Exception {
		chooseCalls();
		click("Run");
		// The required-field diagnostic blocks the run before any warning appears.
		assertEquals("A value is required for sna.CallingField", AlertOptionPane.lastMessage);
		AlertOptionPane.headlessAnswer = JOptionPane.CANCEL_OPTION;
		String kpi = run();
		assertEquals(texts.getString("analyze_time_consumer_warning_msg"), AlertOptionPane.lastMessage);
		assertNull(kpi);
		AlertOptionPane.headlessAnswer = JOptionPane.OK_OPTION;
		click("Run");
		kpi = (String) node.getProperty("sna.CachedKPIDataFileName");
		// Calls are summed over both roles: a=3, b=3+1=4, c=1.
		assertEquals(Arrays.asList("Subscriber,Calls", "a,3.0", "b,4.0", "c,1.0"), Files.readAllLines(new File(kpi).toPath()));
		AlertOptionPane.lastMessage = null;
		// Preview with unchanged parameters raises no warning and reuses the cached file.
		click("Preview");
		assertNull(AlertOptionPane.lastMessage);
		assertEquals(kpi, node.getProperty("sna.CachedKPIDataFileName"));
	}

	@Test
	public void aChangedParameterDropsTheCachedResultUntilItIsBack() throws Exception {
		String kpi = run();
		ui.setControlValue("sna.MinGroupSize", "4");
		assertNull(node.getProperty("sna.CachedKPIDataFileName"));
		// SNAConfig compares values as text, so "3" matches the value taken at the run and the
		// same cached path comes back.
		ui.setControlValue("sna.MinGroupSize", "3");
		assertEquals(kpi, node.getProperty("sna.CachedKPIDataFileName"));
	}

	@Test
	public void clearingTheCacheDeletesTheResult() throws Exception {
		String kpi = run();
		// Deletes the KPI file and drops both the property and the SNAInfo container.
		click("Clear cache");
		assertFalse(new File(kpi).exists());
		assertNull(node.getProperty("sna.CachedKPIDataFileName"));
		assertNull(node.getContainer("SNAInfo"));
	}

	@Test
	public void helpAsksForTheShownTabsTopic() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream standard = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			click("Help");
			// Waits for any task the click queued on the event thread, so the topic is printed
			// before System.out is restored.
			SwingUtilities.invokeAndWait(() -> { });
		} finally {
			System.setOut(standard);
		}
		assertTrue(out.toString().contains("varfile_data"));
	}

	@Test
	public void outputFieldsComeFromTheServerOnceAFileIsGiven() throws Exception {
		DefaultProperties props = new DefaultProperties();
		// A copy, so adding the file name below does not change the node's own properties.
		props.addProperties(node.getProperties());
		assertTrue(peer.getDataModelOperations(null, props).isEmpty());
		props.addProperty("sna.InputDataFileName", chooseCalls());
		assertEquals("[Subscriber (string), Calls (real)]", peer.getDataModelOperations(null, props).toString());
		// The raw SNAInfo answer is kept in the node, starting with the file's header line.
		assertTrue(((String) node.getProperty(SNAPeer.SNAINFOCACHE)).startsWith("<SNAInfo><Line>caller"));
	}

	@Test
	public void theLastGoodAnswersServeWhenTheServerCannotAnswer() throws Exception {
		String file = chooseCalls();
		// With its interactor disposed the peer cannot reach the server, yet the request for
		// another file still succeeds using the last answers.
		peer.getInteractor(peer).disposeInteractor();
		DefaultProperties props = new DefaultProperties();
		props.addProperty("sna.InputDataFileName", file + ".other");
		assertTrue(peer.request(peer, props));
		assertEquals(Arrays.asList("caller", "callee", "calls"), peer.getSnaData().getFieldInfo().getFieldNames());
		assertEquals(2, peer.getSnaData().getOperations().size());
	}

	@Test
	public void aDisconnectDisposesTheInteractors() throws Exception {
		Interactor interactor = peer.getInteractor(peer);
		peer.onExtensionObjectEvent(new ExtensionObjectEvent(ExtensionObjectEvent.EventType.serverNeedDisconnect));
		assertNotSame(interactor, peer.getInteractor(peer));
		// After the disconnect event the peer hands out a new interactor, and the disposed one
		// throws on use.
		assertThrows(IllegalStateException.class,
				() -> interactor.request(SNAPeer.GetDataModel, new DefaultProperties(), new byte[0]));
	}

	@Test
	public void closingAndRemovingTheNodeDeletesTheResult() throws Exception {
		String kpi = run();
		// OK closes the dialog, and the cached result file is gone afterwards.
		click("OK");
		assertFalse(new File(kpi).exists());
	}
}
