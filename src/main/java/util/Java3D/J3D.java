package util.Java3D;

import com.sun.j3d.utils.image.TextureLoader;

import renvarex.control.actuators.groups.AffineGroup;
import renvarex.control.actuators.groups.CenterAffineGroup;
import renvarex.control.actuators.groups.OrbitGroup;
import renvarex.control.inputs.InputDragSplitter;
import renvarex.control.mappers.InputDragMapper;
import renvarex.utils.app.SingleFrame;
import renvarex.utils.blocks.ActuationBlocks;
import renvarex.utils.blocks.BasicBlocks;
import renvarex.utils.objects.TestLine;
import renvarex.utils.objects.TestThing;
import renvarex.utils.objects.TestTic;

import java.awt.Color;
import java.net.URL;

import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector2d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

import myutility.io.FileIO;
import myutility.statistics.Statistics;

public class J3D extends SingleFrame {
	private float[] x;
	private float[] y;
	private float[] z;
	private Color[] colorIndex;
	private Vector3d[][] t3 = new Vector3d[3][2];

	private TestThing[] testObject;
	private CenterAffineGroup[] affineArray;
	private InputDragMapper mapper;

	private int numPoint = 3;
	private float max;
	private float min;
	private float planeSize;
	private URL backgroundImage;
	boolean withAxis = true;
	String title = "";
	Background background;
	BoundingSphere boundingSphere;
	float initialViewDistance;
	int initialBallSize;
	Vector3d intialOrbitAngles;
	OrbitGroup orbitGroup;
	AffineGroup viewGroup;

	public static void main(String argv[]) {
		float xs[] = { -1f, 1f, 3f, 2f, 2.5f, 1.3f };
		float ys[] = { 2f, -2f, 1f, -1.5f, 2.2f, 2.9f };
		float zs[] = { 1f, 0f, -1f, 2f, 1.2f, -2.7f };
		new J3D(xs, ys, zs, null, null, 5, true, 8f, FileIO.backgroundImageURL);
	}

	public J3D(float[] x, float[] y, float[] z, Color[] colorIndex, String title, int ballSize, boolean withAxis,
			float viewDistance, URL backgroundImage) {
		this.withAxis = withAxis;
		this.title = title;
		this.backgroundImage = backgroundImage;
		if (FileIO.imageIcon != null)
			this.setIconImage(FileIO.imageIcon.getImage());
		if (title != null)
			setTitle(title);
		else
			setTitle("Example - 3D Plot");

		setData(x, y, z, colorIndex, ballSize, viewDistance);
	}

	/**
	 * Builds the scene in a new world, replacing any earlier one: the points in their colours and
	 * ball size, the axes (when withAxis), the background and the camera at viewDistance; then
	 * shows the frame. When any coordinate array is null, nothing is built and no frame is shown.
	 */
	public void setData(float[] x, float[] y, float[] z, Color[] colorIndex, int _ballSize, float viewDistance) {
		initialViewDistance = viewDistance;
		initialBallSize = _ballSize;
		// The viewer moves to a new view before the old world, which holds the old one, leaves the
		// universe; the other way round a running view draws nothing.
		getNewView();
		getNewWorld();
		// setData must run first: setupAxis reads min and max, and plotPointInitial reads the
		// normalized coordinates and colorIndex.
		if (setData(x, y, z, colorIndex)) {
			// setup OrbitGroup
			intialOrbitAngles(viewDistance, 0, 0, 31);

			if (withAxis)
				setupAxis();
			plotPointInitial(_ballSize);
			createBackgroundInitial();
			showFrame();
		}
	}

	public void setData(float[] x, float[] y, float[] z, Color[] colorIndex, String title) {
		if (title != null)
			setTitle(title);
		else
			setTitle("Example - 3D Plot");

		if (x != null && y != null && z != null)
		{
			float max, min;
			numPoint = x.length;
			this.x = x;
			this.y = y;
			this.z = z;
			max = Statistics.maxVal(this.x);
			float max_cache = Statistics.maxVal(this.y);
			if (max < max_cache)
				max = max_cache;
			max_cache = Statistics.maxVal(this.z);
			if (max < max_cache)
				max = max_cache;
			min = Statistics.minVal(this.x);
			float min_cache = Statistics.minVal(this.y);
			if (min > min_cache)
				min = min_cache;
			min_cache = Statistics.minVal(this.z);
			if (min > min_cache)
				min = min_cache;

			if (max == min) { max += 1; min -= 1; }

			// normalize all coordinates into [-1, 1]
			for (int i = 0; i < numPoint; i++) {
				// A single min and max across all three axes keeps the plot's proportions. Each
				// value maps as 2*(v-min)/(max-min)-1: with the sample data (min -2.7, max 3), x =
				// -1 becomes 2*1.7/5.7-1 ≈ -0.40. If every value is equal, min and max were widened
				// by 1, so every coordinate becomes 0. The caller's arrays are overwritten in place.
				this.x[i] = 2 * (this.x[i] - min) / (max - min) - 1;
				this.y[i] = 2 * (this.y[i] - min) / (max - min) - 1;
				this.z[i] = 2 * (this.z[i] - min) / (max - min) - 1;
			}

			if (colorIndex != null)
				this.colorIndex = colorIndex;
			else {
				this.colorIndex = new Color[this.x.length];
				for (int i = 0; i < numPoint; i++)
					this.colorIndex[i] = Color.red;
			}

			affineArray = new CenterAffineGroup[numPoint];
			InputDragSplitter splitter = new InputDragSplitter();

			// create OrbitGroup
			Vector3d intialOrbitAngles = new Vector3d(-0.39269908169872414, // x - elevation
					0.19634954084936207, // y - rotation
					0);// z
			// Every call adds another orbiter and another full set of scene nodes to the world.
			getNewView();
			getNewWorld().addViewNode(ActuationBlocks.buildViewOrbiter(getView(), intialOrbitAngles, 11d,
					2, 2, 2));

			// Fixed axes reach ±4, beyond the normalized [-1, 1] data.
			Vector3d line_start_x = new Vector3d(-4, 0, 0);
			Vector3d line_end_x = new Vector3d(4, 0, 0);
			TestLine line_x = new TestLine(line_start_x, line_end_x, TestLine.allColor[12]);
			AffineGroup affine = new AffineGroup(line_x);
			affine.getTranslation().initActuation(new Vector4d(0, 0, 0, 0));
			affine.getAxisAngle().initActuation(new Vector4d(1, 0, 0, 0));
			getWorld().addSceneNode(affine);

			Vector3d line_start_y = new Vector3d(0, -4, 0);
			Vector3d line_end_y = new Vector3d(0, 4, 0);
			TestLine line_y = new TestLine(line_start_y, line_end_y, TestLine.allColor[12]);
			affine = new AffineGroup(line_y);
			affine.getTranslation().initActuation(new Vector4d(0, 0, 0, 0));
			affine.getAxisAngle().initActuation(new Vector4d(0, 1, 0, 0));
			getWorld().addSceneNode(affine);

			Vector3d line_start_z = new Vector3d(0, -4, 0);
			Vector3d line_end_z = new Vector3d(0, 4, 0);
			TestLine line_z = new TestLine(line_start_z, line_end_z, TestLine.allColor[12]);
			affine = new AffineGroup(line_z);
			affine.getTranslation().initActuation(new Vector4d(0, 0, 0, 0));
			affine.getAxisAngle().initActuation(new Vector4d(0, -Math.PI / 2, -Math.PI / 2, -Math.PI));
			getWorld().addSceneNode(affine);

			for (int i = 0; i < numPoint; i++) {
				affineArray[i] = new CenterAffineGroup(new TestThing(new Color3f(this.colorIndex[i])));

				getWorld().addSceneNode(BasicBlocks.buildTarget(affineArray[i], new Vector3d(this.x[i], this.y[i],
						this.z[i]))[0]);

				affineArray[i].getCenter().initActuation(
						new Vector4d(0, 0, 0.666, 0));
				affineArray[i].getScale().getPlugin().setSourceOffset(new Vector4d(1, 1, 1, 0));
				affineArray[i].getScale().getPlugin()
						.setTargetClamp(
								31,
								new Vector2d(0.25, 4));

				mapper = ActuationBlocks.buildDirectMapper(
						affineArray[i].getTranslation(), new Vector2d(0.025, 0.025),
								1,
						2, true);
				ActuationBlocks.buildRelativeDragger(mapper, getView(),
						2, 1, 1);
				splitter.addEventTarget(mapper);

				mapper = ActuationBlocks.buildDirectMapper(affineArray[i]
						.getAxisAngle(), new Vector2d(0.025, 0.025),
						8, 0, true);
				ActuationBlocks.buildRelativeDragger(mapper, getView(),
						4, 1,
						0);
				splitter.addEventTarget(mapper);

				mapper = ActuationBlocks.buildDirectMapper(affineArray[i]
						.getScale(), new Vector2d(0.025, 0.025),
						1, 4, true

				);
				ActuationBlocks.buildRelativeDragger(mapper, getView(),
						8, 1,
						0);
				splitter.addEventTarget(mapper);
			}

			showFrame();
		}
	}

	public boolean setData(float[] x, float[] y, float[] z, Color[] colorIndex)
	{
		if (x != null && y != null && z != null)
		{
			numPoint = x.length;
			this.x = x;
			this.y = y;
			this.z = z;

			max = Statistics.maxVal(this.x);
			min = Statistics.minVal(this.x);
			float temp = Statistics.maxVal(this.y);
			if (max < temp)
				max = temp;
			temp = Statistics.minVal(this.y);
			if (min > temp)
				min = temp;

			temp = Statistics.maxVal(this.z);
			if (max < temp)
				max = temp;
			temp = Statistics.minVal(this.z);
			if (min > temp)
				min = temp;

			// Uses the raw extent before normalizing; the sample data gives 3 - (-2.7) + 10 =
			// 15.7.
			planeSize = max - min + 10;
			if (max == min) { max += 1; min -= 1; }

			// normalize all coordinates into [-1, 1]
			for (int i = 0; i < numPoint; i++) {
				// Same mapping as the other overload, using the fields min and max. For the sample
				// data, x = 3 gives 1 and z = -2.7 gives -1. All values equal widens min and max
				// by 1 first, so every coordinate becomes 0; the caller's arrays are rewritten.
				this.x[i] = 2 * (this.x[i] - min) / (max - min) - 1;
				this.y[i] = 2 * (this.y[i] - min) / (max - min) - 1;
				this.z[i] = 2 * (this.z[i] - min) / (max - min) - 1;
			}

			if (colorIndex != null)
				this.colorIndex = colorIndex;
			else {
				this.colorIndex = new Color[numPoint + 1];
				for (int i = 0; i < numPoint + 1; i++)
					this.colorIndex[i] = Color.red;
			}
			return true;
		}
		return false;
	}

	/**
	 * Stores viewGroup and orbitGroup.
	 */
	private void intialOrbitAngles(float viewDistance, int mouseButtons, int mouseModifiers, int arrowModifiers) {
		// create OrbitGroup
		intialOrbitAngles = new Vector3d(-0.39269908169872414, // x - elevation
				0.39269908169872414, // y - rotation
				0);// z
		viewGroup = new AffineGroup(getView());
		orbitGroup = ActuationBlocks.buildViewOrbiter(viewGroup, getView(), intialOrbitAngles, viewDistance,

		mouseButtons, mouseModifiers, arrowModifiers

		);
		getWorld().addViewNode(orbitGroup);

	}

	private void setupAxis() {
		// The axes span the raw min and max and the tics sit at raw values; one transform maps
		// them as the points were normalized, v -> 2*(v-min)/(max-min)-1, so the axes cross at
		// the data's zero and span the points. With the sample data the axes run from -2.8 to 3.1
		// before the mapping.
		Transform3D toPoints = new Transform3D();
		toPoints.setScale(2 / (max - min));
		double shift = -2 * min / (max - min) - 1;
		toPoints.setTranslation(new Vector3d(shift, shift, shift));
		TransformGroup axes = new TransformGroup(toPoints);
		Vector3d line_start_x = new Vector3d(min - 0.1, 0, 0);

		Vector3d line_end_x = new Vector3d(max + 0.1, 0, 0);

		TestLine line_x = new TestLine(true, TestLine.LINE_DEFAULT, new Point3d(
				line_start_x), new Point3d(line_end_x));
		line_x.setColor(TestLine.allColor[0]);
		AffineGroup affine = new AffineGroup(line_x);
		axes.addChild(affine);

		Vector3d line_start_y = new Vector3d(0, min - 0.1, 0);

		Vector3d line_end_y = new Vector3d(0, max + 0.1, 0);

		TestLine line_y = new TestLine(true, TestLine.LINE_DEFAULT, new Point3d(
				line_start_y), new Point3d(line_end_y));
		line_y.setColor(TestLine.allColor[4]);
		affine = new AffineGroup(line_y);
		axes.addChild(affine);

		Vector3d line_start_z = new Vector3d(0, 0, min - 0.1);

		Vector3d line_end_z = new Vector3d(0, 0, max + 0.1);

		TestLine line_z = new TestLine(true, TestLine.LINE_DEFAULT, new Point3d(
				line_start_z), new Point3d(line_end_z));
		line_z.setColor(TestLine.allColor[7]);
		affine = new AffineGroup(line_z);
		axes.addChild(affine);

		// Tic, at steps of max / 2 from the data's zero, where the axes cross; a tic beyond the
		// axes' span, as -max is when min > -max, is left out.
		float[] xx = { -max, -max / 2, 0, max / 2, max };
		for (int i = 0; i < xx.length; i++) {
			if (xx[i] < min || xx[i] > max)
				continue;
			Vector3d tic3d = new Vector3d(xx[i], 0, 0);
			TestTic tic = new TestTic(TestLine.allColor[0], tic3d, 8);

			affine = new AffineGroup(tic);
			axes.addChild(affine);
		}
		// This axis has no tic at the origin.
		float[] yy = { -max, -max / 2, max / 2, max };
		for (int i = 0; i < yy.length; i++) {
			if (yy[i] < min || yy[i] > max)
				continue;
			Vector3d tic3d = new Vector3d(0, yy[i], 0);
			TestTic tic = new TestTic(TestLine.allColor[4], tic3d, 8);

			affine = new AffineGroup(tic);
			axes.addChild(affine);
		}

		float[] zz = { -max, -max / 2, 0, max / 2, max };
		for (int i = 0; i < zz.length; i++) {
			if (zz[i] < min || zz[i] > max)
				continue;
			Vector3d tic3d = new Vector3d(0, 0, zz[i]);
			TestTic tic = new TestTic(TestLine.allColor[7], tic3d, 8);

			affine = new AffineGroup(tic);
			axes.addChild(affine);
		}
		getWorld().addSceneNode(axes);
	}

	/**
	 * testObject and affineArray are filled only by plotPointInitial, so that must run first.
	 */
	private void plotPoint(int ballSize) {

		System.out.println("ballsize " + ballSize);
		for (int i = 0; i < numPoint; i++) {
			System.out.println("radius " + testObject[i].getBall().getRadius());
			affineArray[i].getCenter().updateActuation(
					new Vector4d(0, 0, TestThing.BALL_SIZE_ALL[ballSize], 0));
		}

	}

	/**
	 * ballSize indexes TestThing.BALL_SIZE_ALL and must be a valid index. A supplied colorIndex
	 * must hold at least numPoint entries.
	 */
	private void plotPointInitial(int ballSize) {
		affineArray = new CenterAffineGroup[numPoint];
		testObject = new TestThing[numPoint];
		InputDragSplitter splitter = new InputDragSplitter();

		for (int i = 0; i < numPoint; i++) {
			testObject[i] = new TestThing(new Color3f(colorIndex[i]),
					TestThing.BALL_SIZE_ALL[ballSize]);

			affineArray[i] = new CenterAffineGroup(testObject[i]);

			getWorld().addSceneNode(
					BasicBlocks.buildTarget(affineArray[i], new Vector3d(
							this.x[i], this.y[i], this.z[i]))[0]);

			affineArray[i].getCenter().initActuation(
					new Vector4d(0, 0, TestThing.BALL_SIZE_ALL[ballSize], 0));
			affineArray[i].getScale().getPlugin().setSourceOffset(new Vector4d(1, 1, 1, 0));
			affineArray[i]
					.getScale()
					.getPlugin()
					.setTargetClamp(31,
							new Vector2d(0.25, 4));

			// Each point gets three mappers, for translation, rotation and scale, all fed by one
			// splitter. The field mapper keeps only the last one.
			mapper = ActuationBlocks.buildDirectMapper(affineArray[i]
					.getTranslation(), new Vector2d(0.025, 0.025),
					1,
					2, true);
			ActuationBlocks.buildRelativeDragger(mapper, getView(),
					2, 1, 1);
			splitter.addEventTarget(mapper);

			mapper = ActuationBlocks.buildDirectMapper(affineArray[i]
					.getAxisAngle(), new Vector2d(0.025, 0.025),
					8, 0, true);
			ActuationBlocks.buildRelativeDragger(mapper, getView(),
					4, 1,
					0);
			splitter.addEventTarget(mapper);

			mapper = ActuationBlocks.buildDirectMapper(affineArray[i]
					.getScale(), new Vector2d(0.025, 0.025),
					1, 4,
					true

			);
			ActuationBlocks.buildRelativeDragger(mapper, getView(),
					8, 1,
					0);
			splitter.addEventTarget(mapper);
		}
	}

	/**
	 * Connects points in array order, giving n-1 segments. Zero or one point draws nothing.
	 */
	private void plotLine() {
		for (int i = 0; i < numPoint - 1; i++) {
			TestLine line = new TestLine(true, TestLine.LINE_DEFAULT, new Point3d(
					x[i], y[i], z[i]), new Point3d(x[i + 1], y[i + 1], z[i + 1]));
			AffineGroup affine = new AffineGroup(line);
			getWorld().addSceneNode(affine);
		}
	}

	public void createBackgroundInitial() {

		// The background applies only while the view is within 100 units of the origin.
		boundingSphere = new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 100.0);

		TextureLoader backgroundTexture = new TextureLoader(backgroundImage, this);

		if (backgroundTexture == null) {
			System.out.println("backgroundTexture == null");
		} else if (backgroundTexture.getImage() == null) {
			System.out.println("backgroundTexture.getImage() == null");
		} else {
			background = new Background(backgroundTexture.getImage());
			background.setApplicationBounds(boundingSphere);
			getWorld().addSceneNode(background);
		}

	}

}
