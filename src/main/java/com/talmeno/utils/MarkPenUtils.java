/*
 * Turns a sequence of pointer positions with optional pressures into the outline polygon of a
 * variable-width pen stroke. getStroke fixes a set of options and passes the input to
 * getStrokePoints. That method smooths the raw points by lerping each one toward the next input,
 * and records for each kept sample its direction, step length and running length.
 * getStrokeOutlinePoints then offsets every sample to both sides by a radius driven by pressure
 * and taper, draws arcs at sharp turns and caps at both ends, and joins left side, end cap,
 * reversed right side and start cap into one closed list. The ...Origin methods run the same two
 * steps on double[] points, and getRealList scales unit-square points into a rectangle.
 */
package com.talmeno.utils;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MarkPenUtils {
    /**
     * Angle in radians, multiplied by a step fraction in every rotAround call that traces an arc:
     * factor 1 for corner arcs and the round start, factor 2 for the ring of a dot, factor 3 for
     * the round end.
     */
    private static final double FIXED_PI = 3.1416926535897933;
    /**
     * Share of the gap between current and target simulated pressure that is closed per sample,
     * further scaled by how far that sample moved relative to size.
     */
    private static final double RATE_OF_PRESSURE_CHANGE = 0.275;

    /**
     * One smoothed sample. vector is a unit vector pointing back to the previous kept sample,
     * distance is the step from it, and runningLength is the path length so far. Fields are public
     * and reassigned; the first sample's vector is overwritten once all samples exist.
     */
    public static class StrokePoint {
        public double[] point;
        public double pressure;
        public double[] vector;
        public double distance;
        public double runningLength;

        public StrokePoint(double[] point, double pressure, double[] vector, double distance, double runningLength) {
            this.point = point;
            this.pressure = pressure;
            this.vector = vector;
            this.distance = distance;
            this.runningLength = runningLength;
        }
    }

    /**
     * size is the base diameter and thinning sets how much pressure changes the radius. smoothing
     * times size is the minimum spacing between kept outline points, and streamline sets how far
     * each sample lerps toward the raw input. last is not a constructor parameter, so it stays
     * false unless assigned afterwards.
     */
    public static class StrokeOptions {
        public double size;
        public double thinning;
        public double smoothing;
        public boolean simulatePressure;
        public CapOptions start;
        public CapOptions end;
        public double streamline;
        public boolean last;

        public StrokeOptions(double size, double thinning, double smoothing,
                             boolean simulatePressure, CapOptions start, CapOptions end, double streamline) {
            this.size = size;
            this.thinning = thinning;
            this.smoothing = smoothing;
            this.simulatePressure = simulatePressure;
            this.start = start;
            this.end = end;
            this.streamline = streamline;
        }
    }

    /**
     * cap picks a round (true) or flat (false) end, used only when that end has no positive taper;
     * taper is the path length over which the radius eases in or out.
     */
    public static class CapOptions {
        public boolean cap;
        public int taper;

        public CapOptions(boolean cap, int taper) {
            this.cap = cap;
            this.taper = taper;

        }
    }

    public static double[] add(double[] A, double[]B) {
        return new double[] {A[0]+B[0],A[1]+B[1]};
    }

    /**
     * hypot(dy, dx) gives the same Euclidean distance as hypot(dx, dy).
     */
    public static double dist(double[] A,double[] B) {
        return Math.hypot(A[1]-B[1], A[0]-B[0]);
    }

    /**
     * Squared distance, compared against the squared minDistance in the outline loop so no square
     * root is needed.
     */
    public static double dist2(double[] A,double[] B) {
        return len2(sub(A,B));
    }

    /**
     * A zero t yields infinite or NaN components; uni relies on this division.
     */
    public static double[] div(double[] A, double t) {
        return new double[] {A[0] /t, A[1] /t};
    }

    /**
     * Dot product; for the unit vectors stored in StrokePoint it is the cosine of the turn angle,
     * negative when the direction changes by more than 90 degrees.
     */
    public static double dpr(double[] A, double[] B) {
        return A[0] *B[0] + A[1] *B[1];
    }

    /**
     * Cubic ease-out: 0 gives 0, 0.5 gives 0.875, 1 gives 1, so the end taper stays wide until
     * close to the tip.
     */
    public static double endEase(double t) {
        double t1 = t - 1.0;
        return t1 * t1 * t1 + 1.0;
    }

    /**
     * Quadratic ease-out: 0 gives 0, 0.5 gives 0.75, 1 gives 1.
     */
    public static double startEase(double t) {
        return t * (2.0 - t);
    }

    /**
     * Pressure 0.5 always gives size/2, and thinning pushes the radius away from that. With size
     * 10 and thinning 0.7: pressure 1 gives 8.5 and pressure 0 gives 1.5.
     */
    public static double getStrokeRadius(double size, double thinning, double pressure) {
        return size * (0.5 - thinning * (0.5 - pressure));
    }

    /**
     * Builds StrokePoint samples from screen points and a parallel pressure list, which may be
     * shorter than the point list or hold nulls. Inputs of one or two points are first padded into
     * a short line so that a direction can always be computed.
     */
    private static List<StrokePoint> getStrokePoints(List<PointF> list, List<Double> pressureList, StrokeOptions options) {
        if (list.isEmpty()) {
            return new ArrayList<>();
        }
        double streamline = options.streamline;
        double size= options.size;
        boolean last = options.last;

        // Lerp factor toward each raw point; streamline 0.49 gives 0.15 + 0.51 * 0.85 = 0.5835, so
        // each sample covers a bit over half the gap.
        double t = 0.15 + (1.0 - streamline) * 0.85;
        int pressureListSize = pressureList.size();
        List<double[]> input = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PointF pointF = list.get(i);
            // A missing or null pressure falls back to 0.5.
            double pressure = pressureListSize <= i || pressureList.get(i) == null ? 0.5 : pressureList.get(i);
            input.add(new double[]{pointF.x, pointF.y, pressure});
        }
        // Two points become five evenly spaced ones at quarters of the segment. input becomes a
        // subList view, and adds go into its backing list right after the first element. lrp
        // returns two-element arrays, so these points carry no pressure and get 0.5 at the length
        // check below.
        if (input.size() == 2) {
            double[] last_input = input.get(input.size() - 1);
            input = input.subList(0, 1);
            for (int i = 1; i < 5; i++) {
                input.add(lrp(input.get(0), last_input, i / 4.0));
            }
        }
        // A lone point gets a partner one unit right and one unit down with the same pressure, so
        // a segment always exists.
        if (input.size() == 1) {
            input.add(new double[]{input.get(0)[0] + 1, input.get(0)[1] + 1, input.get(0)[2]});
        }
        List<StrokePoint> strokePoints = new ArrayList<>();
        // A negative first pressure becomes 0.25; the (1,1) vector is a placeholder replaced after
        // the loop.
        strokePoints.add(new StrokePoint(
                new double[]{input.get(0)[0], input.get(0)[1]},
                input.get(0)[2] >= 0 ? input.get(0)[2] : 0.25,
                new double[]{1, 1},
                0,
                0
        ));

        boolean has_reached_minimum_length = false;

        double total_length = 0;
        int input_size = input.size();
        StrokePoint strokePoint = strokePoints.get(0);
        // Each sample is lerped from the previous kept sample toward the raw point, so the path
        // trails the input. With t 0.5835, previous (0,0) and input (10,0), the sample lands at
        // (5.835,0). When last is true the final raw point is used unchanged.
        for (int i = 1; i < input_size; i++) {
            double[] point = last && i == input_size - 1 ? Arrays.copyOfRange(input.get(i), 0, 2) : lrp(strokePoint.point, input.get(i), t);

            // A sample that did not move is dropped, since uni of a zero vector would divide by
            // zero.
            if (isEqual(strokePoint.point, point)) continue;

            double distance = dist(point, strokePoint.point);

            total_length += distance;
            // Until the running length reaches size, intermediate samples are dropped.
            // total_length still grows, but strokePoint stays put, so the next lerp starts from
            // the same anchor. The final input is never dropped by this rule.
            if (i < input_size - 1 && !has_reached_minimum_length) {
                if (total_length < size) continue;
                has_reached_minimum_length = true;
            }

            double pressure;
            // Arrays without a third element, and negative pressures, both fall back to 0.5.
            if (input.get(i).length >= 3) {
                pressure = input.get(i)[2] >= 0 ? input.get(i)[2] : 0.5;
            } else {
                pressure = 0.5;
            }
            // The vector is previous minus current, normalised, so it points backwards along the
            // path.
            strokePoint = new StrokePoint(
                    point,
                    pressure,
                    uni(sub(strokePoint.point, point)),
                    distance,
                    total_length
            );
            strokePoints.add(strokePoint);
        }

        // The first sample has no predecessor, so it copies the second sample's direction; a lone
        // sample gets a zero vector.
        strokePoints.get(0).vector = strokePoints.size() > 1 ? strokePoints.get(1).vector : new double[]{0, 0};

        return strokePoints;
    }

    /**
     * Walks the samples once, building left and right side points offset perpendicular to the
     * path, then adds start and end caps. A single sample is drawn as a ring of points instead.
     */
    private static List<PointF> getStrokeOutlinePoints(
            List<StrokePoint> strokePoints,
            StrokeOptions options) {
        double size = options.size;
        double smoothing = options.smoothing;
        double thinning = options.thinning;
        boolean simulatePressure = options.simulatePressure;

        // options.start and options.end are dereferenced before the sample list is checked, so
        // they must be non-null.
        boolean capStart = options.start.cap;
        boolean capEnd = options.end.cap;

        if (strokePoints == null || strokePoints.isEmpty()) {
            return new ArrayList<>();
        }

        double totalLength = strokePoints.get(strokePoints.size() - 1).runningLength;

        double taperStart = options.start.taper;
        double taperEnd = options.end.taper;

        // Squared minimum spacing; size 16 and smoothing 0.48 give 7.68 squared, about 58.98.
        double minDistance = Math.pow(size * smoothing, 2);

        List<PointF> pointsLeft = new ArrayList<>();
        List<PointF> pointsRight = new ArrayList<>();

        double prevPressure = strokePoints.get(0).pressure;

        // Warm-up over up to the first ten samples. prevPressure is repeatedly averaged with each
        // sample's pressure, simulated or not, so the first radius follows the early trend rather
        // than the raw first value.
        for (int i = 0; i < 10 && i < strokePoints.size(); i++) {
            double pressure = strokePoints.get(i).pressure;
            if (simulatePressure) {
                double sp = Math.min(1, strokePoints.get(i).distance / size);
                double rp = Math.min(1, 1 - sp);
                pressure = Math.min(1, prevPressure + (rp - prevPressure) * (sp * RATE_OF_PRESSURE_CHANGE));
            }

            prevPressure = (prevPressure + pressure) / 2;
        }

        double radius = getStrokeRadius(size, thinning, strokePoints.get(strokePoints.size() - 1).pressure);
        // Holds the first radius computed in the loop, before tapering, so a dot drawn later uses
        // an untapered size.
        double firstRadius = 0;

        double[] prevVector = strokePoints.get(0).vector;

        double[] leftPrevPoint = strokePoints.get(0).point;

        double[] leftPoint = leftPrevPoint;
        double[] rightPrevPoint = leftPoint;
        double[] rightPoint = rightPrevPoint;
        boolean isPrevPointSharpCorner = false;

        for (int i = 0; i < strokePoints.size(); i++) {
            double pressure = strokePoints.get(i).pressure;
            double[] point = strokePoints.get(i).point;
            double[] vector = strokePoints.get(i).vector;
            double distance = strokePoints.get(i).distance;
            double runningLength = strokePoints.get(i).runningLength;

            //a: 如果我们到达最后一点时剩余的路程很小，保留笔触的大小
            if (i < strokePoints.size() - 1 && totalLength - runningLength < 3) {
                continue;
            }

            // Simulated pressure moves toward 1 - sp, so fast segments thin the line. With size 10
            // and prevPressure 0.5, a step of 2 gives 0.5165 and a step of 8 gives about 0.434.
            // With thinning 0 the radius is a constant size/2.
            if (thinning != 0) {
                if (simulatePressure) {
                    double sp = Math.min(1, distance / size);
                    double rp = Math.min(1, 1 - sp);
                    pressure = Math.min(1, prevPressure + (rp - prevPressure) * (sp * RATE_OF_PRESSURE_CHANGE));
                }

                radius = getStrokeRadius(size, thinning, pressure);
            } else {
                radius = size / 2;
            }

            if (firstRadius == 0)
                firstRadius = radius;

            // A taper of 0 makes the comparison false and the strength 1, so no division by zero
            // happens. With taperEnd 10 and 5 units left, endEase(0.5) scales the radius by 0.875.
            double taperStartStrength = runningLength < taperStart
                    ? startEase(runningLength / taperStart)
                    : 1;

            double taperEndStrength = totalLength - runningLength < taperEnd
                    ? endEase((totalLength - runningLength) / taperEnd)
                    : 1;

            // The 0.01 floor keeps the offset from collapsing to zero at a fully tapered tip.
            radius = Math.max(0.01, radius * Math.min(taperStartStrength, taperEndStrength));


            //b: 平均外角和下一个内角

            double nextDpr = i < strokePoints.size() - 1 ? dpr(vector, strokePoints.get(i + 1).vector) : 1;
            // nextDpr is 1 for the last sample, so it never counts as having a sharp successor. A
            // point is only treated as sharp on its own when the previous one was not, so one turn
            // does not draw two back-to-back arcs.
            double dpr = dpr(vector, prevVector);
            boolean isPointSharpCorner = (dpr < 0 && !isPrevPointSharpCorner);
            boolean isNextPointSharpCorner = (nextDpr < 0); //判断下一个点是不是一个尖角

            // Draws an arc on each side around the point: the left side rotates forward and the
            // right side backward, in steps of 1/13 from 0 up to 1. prevPressure and prevVector
            // are not updated on this path, so the next point still compares against the direction
            // before the corner.
            if (isPointSharpCorner || isNextPointSharpCorner) {
                // It's a sharp corner. Draw a rounded cap and move on to the next point

                double[] offset = mul(per(prevVector), radius);
                for (double step = 0; step <= 1; step += 1.0 / 13) {
                    leftPoint = rotAround(sub(point, offset), point, FIXED_PI * step);
                    pointsLeft.add(new PointF((float) leftPoint[0], (float) leftPoint[1]));

                    rightPoint = rotAround(add(point, offset), point, FIXED_PI * -step);
                    pointsRight.add(new PointF((float) rightPoint[0], (float) rightPoint[1]));
                }

                // Later spacing checks are measured from the arc's end points.
                leftPrevPoint = leftPoint;
                rightPrevPoint = rightPoint;

                if (isNextPointSharpCorner) {
                    isPrevPointSharpCorner = true;
                }

                continue;
            }
            isPrevPointSharpCorner = false;

            // f: 为最后一点画一个回合

            if (i == strokePoints.size() - 1) {
                // The last sample's offset uses its own vector, and it is added without the
                // spacing filter so the sides always reach the end.
                double[] offset = mul(per(vector), radius);

                double[] left = sub(point, offset);
                pointsLeft.add(new PointF((float) left[0], (float) left[1]));
                double[] right = add(point, offset);
                pointsRight.add(new PointF((float) right[0], (float) right[1]));
                continue;
            }

            //c: 左右两侧的镜像点

            double[] offset = mul(per(lrp(strokePoints.get(i + 1).vector, vector, nextDpr)), radius);

            // The normal comes from lrp(next vector, own vector, nextDpr). A straight run (nextDpr
            // 1) uses the sample's own vector, a right-angle turn (0) uses the next one, and
            // values in between blend them to smooth gentle bends. Left is point minus offset;
            // right below is point plus offset.
            leftPoint = sub(point, offset);
            // The first two samples are always kept; after that a point is added only if it is
            // farther than sqrt(minDistance) from the last kept point on that side.
            if (i <= 1 || dist2(leftPrevPoint, leftPoint) > minDistance) {
                pointsLeft.add(new PointF((float) leftPoint[0], (float) leftPoint[1]));
                leftPrevPoint = leftPoint;
            }

            rightPoint = add(point, offset);

            if (i <= 1 || dist2(rightPrevPoint, rightPoint) > minDistance) {
                pointsRight.add(new PointF((float) rightPoint[0], (float) rightPoint[1]));
                rightPrevPoint = rightPoint;
            }

            //e: 准备下一次迭代
            prevPressure = pressure;
            // Only regular points update the previous pressure and vector used for simulation and
            // corner tests.
            prevVector = vector;
        }



        //d: 绘制顶部并回到开始
        List<PointF> results = new ArrayList<>();
        List<PointF> startPoints = new ArrayList<>();
        // Draw a dot for a single point or a very short length.
        double[] start = Arrays.copyOfRange(strokePoints.get(0).point, 0, 2);
        // A single sample gets a fake end one unit right and one unit down, so the perpendicular
        // for the dot is defined.
        double[] end = strokePoints.size() > 1
                ? Arrays.copyOfRange(strokePoints.get(strokePoints.size() - 1).point, 0, 2)
                //  Draw a dot for a single point
                : add(strokePoints.get(0).point, new double[]{1, 1});
        if (strokePoints.size() == 1) {
            // With a taper, a lone sample is drawn as a dot only when options.last is set;
            // otherwise no caps are added and the result holds just the side points.
            if (taperStart > 0 || taperEnd > 0) {
                if (options.last) {
                    // 以最后一个点结束绘图时，绘制一个点
                    double[] normalSide = uni(per(sub(start, end)));
                    double r = firstRadius != 0 ? firstRadius : radius;

                    double[] start_ = prj(start, normalSide, -r);
                    List<PointF> cc = new ArrayList<>();
                    for (double step = 1.0 / 13; step <= 1; step += 1.0 / 13) {
                        double[] tt1 = rotAround(start_, start, FIXED_PI * 2 * step);
                        cc.add(new PointF((float) tt1[0], (float) tt1[1]));
                    }

                    return cc;
                }
            } else {
                // 绘制一个点
                double[] normalSide = uni(per(sub(start, end)));
                double r = firstRadius != 0 ? firstRadius : radius;
                double[] start_ = prj(start, normalSide, -r);
                List<PointF> cc = new ArrayList<>();
                for (double step = 1.0 / 13; step <= 1; step += 1.0 / 13) {
                    double[] tt1 = rotAround(start_, start, FIXED_PI * 2 * step);
                    cc.add(new PointF((float) tt1[0], (float) tt1[1]));
                }

                return cc;
            }
        } else {
            // 绘制起点
            if (!(taperStart > 0) || (taperEnd > 0 && strokePoints.size() == 1)) {

                // Round start: the first right-side point is rotated around start in steps of 1/13
                // so the arc sweeps toward the left side.
                if (capStart) {
                    //圆形的起点
                    for (double step = 1.0 / 13; step <= 1; step += 1.0 / 13) {
                        double[] pop = rotAround(
                                new double[]{pointsRight.get(0).x, pointsRight.get(0).y},
                                start,
                                FIXED_PI * step);
                        startPoints.add(new PointF((float) pop[0], (float) pop[1]));
                    }
                } else {
                    // 平起点

                    double[] cornersVector =
                            sub(
                                    new double[]{pointsLeft.get(0).x, pointsLeft.get(0).y},
                                    new double[]{pointsRight.get(0).x, pointsRight.get(0).y});

                    // Flat start: the corner vector runs from the first right point to the first
                    // left point. Left (0,5) and right (0,-5) around start (0,0) give (0,-5),
                    // (0,-5.1), (0,5.1), (0,5).
                    double[] offsetA = mul(cornersVector, 0.5);
                    double[] offsetB = mul(cornersVector, 0.51);
                    List<double[]> resultList = Arrays.asList(
                            sub(start, offsetA),
                            sub(start, offsetB),
                            add(start, offsetB),
                            add(start, offsetA));
                    for (double[] d : resultList) {
                        startPoints.add(new PointF((float) d[0], (float) d[1]));
                    }
                }
            }

            // Draw the end

            double[] direction = per(neg(strokePoints.get(strokePoints.size() - 1).vector));

            // With an end taper the radius eases down to the 0.01 floor at the last sample, so the
            // single end point closes the outline. direction is perpendicular to the reversed last
            // vector.
            if (taperEnd > 0 || (taperStart > 0 && strokePoints.size() == 1)) {
                double[] pt = end;
                results.add(new PointF((float) pt[0], (float) pt[1]));
            } else {
                if (capEnd) {
                    // rounded for thicker lines
                    double[] start_ = prj(end,
                            direction,
                            radius
                    );

                    // Starts at 4/116, which equals 1/29, and steps by 1/29 while below 1. It
                    // rotates a point one radius from the end around the end.
                    for (double step = 4.0 / 116; step < 1; step += 1.0 / 29) {
                        double[] ds = rotAround(start_, end, FIXED_PI * 3 * step);
                        results.add(new PointF((float) ds[0], (float) ds[1]));
                    }
                } else {
                    // calloff and rounded for thinner lines
                    // 对较细的线进行圆孔和圆角处理
                    double[][] new_poins = new double[][]{
                            add(end, mul(direction, radius)),
                            add(end, mul(direction, radius * 0.99)),
                            sub(end, mul(direction, radius * 0.99)),
                            sub(end, mul(direction, radius))
                    };
                    for (double[] ds : new_poins) {
                        results.add(new PointF((float) ds[0], (float) ds[1]));
                    }
                }
            }
        }


        //组合定点并返回
        List<PointF> list = new ArrayList<>();
        // Left side forward, then the end cap, then the right side reversed, then the start cap,
        // so the points go once around the stroke and close at the start.
        list.addAll(pointsLeft);
        list.addAll(results);
        ArrayList<PointF> pointsRightReverse = new ArrayList<>(pointsRight);
        Collections.reverse(pointsRightReverse);
        list.addAll(pointsRightReverse);
        list.addAll(startPoints);
        return list;
    }

    @Deprecated
    private static List<double[]> getStrokeOutlinePointsOrigin(List<StrokePoint> strokePoints, StrokeOptions options) {
        double size = options.size;
        double smoothing = options.smoothing;
        double thinning = options.thinning;
        boolean simulatePressure = options.simulatePressure;

        boolean capStart = options.start.cap;
        boolean capEnd = options.end.cap;

        // An empty or null list gives an empty outline; options.start and options.end are read
        // above, before this check.
        if (strokePoints == null || strokePoints.isEmpty()) {
            return new ArrayList<>();
        }

        double totalLength = strokePoints.get(strokePoints.size() - 1).runningLength;

        double taperStart = options.start.taper;
        double taperEnd = options.end.taper;

        double minDistance = Math.pow(size * smoothing, 2);

        List<double[]> leftPts = new ArrayList<>();
        List<double[]> rightPts = new ArrayList<>();

        double prevPressure = strokePoints.get(0).pressure;

        // Warm-up averaging of prevPressure over at most ten samples, as in the PointF variant.
        for (int i = 0; i < 10 && i < strokePoints.size(); i++) {
            double pressure = strokePoints.get(i).pressure;
            if (simulatePressure) {
                double sp = Math.min(1, strokePoints.get(i).distance / size);
                double rp = Math.min(1, 1 - sp);
                pressure = Math.min(1, prevPressure + (rp - prevPressure) * (sp * RATE_OF_PRESSURE_CHANGE));
            }

            prevPressure = (prevPressure + pressure) / 2;
        }

        double radius = getStrokeRadius(size, thinning, strokePoints.get(strokePoints.size() - 1).pressure);
        double firstRadius = 0;

        double[] prevVector = strokePoints.get(0).vector;

        double[] leftPrevPoint = strokePoints.get(0).point;

        double[] leftPoint = leftPrevPoint;
        double[] rightPrevPoint = leftPoint;
        double[] rightPoint = rightPrevPoint;
        boolean isPrevPointSharpCorner = false;

        for (int i = 0; i < strokePoints.size(); i++) {
            double pressure = strokePoints.get(i).pressure;
            double[] point = strokePoints.get(i).point;
            double[] vector = strokePoints.get(i).vector;
            double distance = strokePoints.get(i).distance;
            double runningLength = strokePoints.get(i).runningLength;

            //a: 如果我们到达最后一点时剩余的路程很小，保留笔触的大小
            if (i < strokePoints.size() - 1 && totalLength - runningLength < 3) {
                continue;
            }

            if (thinning != 0) {
                if (simulatePressure) {
                    double sp = Math.min(1, distance / size);
                    double rp = Math.min(1, 1 - sp);
                    pressure = Math.min(1, prevPressure + (rp - prevPressure) * (sp * RATE_OF_PRESSURE_CHANGE));
                }

                radius = getStrokeRadius(size, thinning, pressure);
            } else {
                radius = size / 2;
            }

            if (firstRadius == 0)
                firstRadius = radius;

            double taperStartStrength = runningLength < taperStart
                    ? startEase(runningLength / taperStart)
                    : 1;

            double taperEndStrength = totalLength - runningLength < taperEnd
                    ? endEase((totalLength - runningLength) / taperEnd)
                    : 1;

            // Taper strengths and the 0.01 floor match the PointF variant; a zero taper leaves the
            // strength at 1.
            radius = Math.max(0.01, radius * Math.min(taperStartStrength, taperEndStrength));


            //b: 平均外角和下一个内角

            double nextDpr = i < strokePoints.size() - 1 ? dpr(vector, strokePoints.get(i + 1).vector) : 1;
            double dpr = dpr(vector, prevVector);
            boolean isPointSharpCorner = (dpr < 0 && !isPrevPointSharpCorner);
            boolean isNextPointSharpCorner = (nextDpr < 0); //判断下一个点是不是一个尖角

            // Sharp turns add rotated arc points to both sides, and prevVector keeps the direction
            // from before the corner.
            if (isPointSharpCorner || isNextPointSharpCorner) {
                // It's a sharp corner. Draw a rounded cap and move on to the next point

                double[] offset = mul(per(prevVector), radius);
                for (double step = 0; step <= 1; step += 1.0 / 13) {
                    leftPoint = rotAround(sub(point, offset), point, FIXED_PI * step);
                    leftPts.add(leftPoint);

                    rightPoint = rotAround(add(point, offset), point, FIXED_PI * -step);
                    rightPts.add(rightPoint);
                }

                leftPrevPoint = leftPoint;
                rightPrevPoint = rightPoint;

                if (isNextPointSharpCorner) {
                    isPrevPointSharpCorner = true;
                }

                continue;
            }
            isPrevPointSharpCorner = false;

            // f: 为最后一点画一个回合

            if (i == strokePoints.size() - 1) {
                double[] offset = mul(per(vector), radius);

                leftPts.add(sub(point, offset));
                rightPts.add(add(point, offset));
                continue;
            }

            //c: 左右两侧的镜像点

            double[] offset = mul(per(lrp(strokePoints.get(i + 1).vector, vector, nextDpr)), radius);

            // The left point uses the blended normal; spacing is checked against leftPrevPoint
            // using minDistance.
            leftPoint = sub(point, offset);
            if (i <= 1 || dist2(leftPrevPoint, leftPoint) > minDistance) {
                leftPts.add(leftPoint);
                leftPrevPoint = leftPoint;
            }

            rightPoint = add(point, offset);

            if (i <= 1 || dist2(rightPrevPoint, rightPoint) > minDistance) {
                rightPts.add(rightPoint);
                rightPrevPoint = rightPoint;
            }

            //e: 准备下一次迭代
            prevPressure = pressure;
            prevVector = vector;
        }



        //d: 绘制顶部并回到开始
        List<double[]> results = new ArrayList<>();
        List<double[]> startPoints = new ArrayList<>();
        // Draw a dot for a single point or a very short length.
        double[] start = Arrays.copyOfRange(strokePoints.get(0).point, 0, 2);
        double[] end = strokePoints.size() > 1
                ? Arrays.copyOfRange(strokePoints.get(strokePoints.size() - 1).point, 0, 2)
                //  Draw a dot for a single point
                : add(strokePoints.get(0).point, new double[]{1, 1});
        // A lone sample becomes a ring of points around start, or, with tapers and last false,
        // falls through with no caps added.
        if (strokePoints.size() == 1) {
            if (taperStart > 0 || taperEnd > 0) {
                if (options.last) {
                    // 以最后一个点结束绘图时，绘制一个点
                    double[] normalSide = uni(per(sub(start, end)));
                    double r = firstRadius != 0 ? firstRadius : radius;

                    double[] start_ = prj(start, normalSide, -r);
                    List<double[]> cc = new ArrayList<>();
                    for (double step = 1.0 / 13; step <= 1; step += 1.0 / 13) {
                        cc.add(rotAround(start_, start, FIXED_PI * 2 * step));
                    }

                    return cc;
                }
            } else {
                // 绘制一个点
                double[] normalSide = uni(per(sub(start, end)));
                double r = firstRadius != 0 ? firstRadius : radius;
                double[] start_ = prj(start, normalSide, -r);
                List<double[]> cc = new ArrayList<>();
                for (double step = 1.0 / 13; step <= 1; step += 1.0 / 13) {
                    cc.add(rotAround(start_, start, FIXED_PI * 2 * step));
                }

                return cc;
            }
        } else {
            // 绘制起点
            if (!(taperStart > 0) || (taperEnd > 0 && strokePoints.size() == 1)) {

                // Round start rotates the first right point about start in steps of 1/13.
                if (capStart) {
                    //圆形的起点
                    for (double step = 1.0 / 13; step <= 1; step += 1.0 / 13) {
                        double[] pop = rotAround(rightPts.get(0), start, FIXED_PI * step);
                        startPoints.add(pop);
                    }
                } else {
                    // 平起点

                    double[] cornersVector =
                            sub(leftPts.get(0), rightPts.get(0));

                    double[] offsetA = mul(cornersVector, 0.5);
                    double[] offsetB = mul(cornersVector, 0.51);
                    startPoints.addAll(Arrays.asList(
                            sub(start, offsetA),
                            sub(start, offsetB),
                            add(start, offsetB),
                            add(start, offsetA)));
                }
            }

            // Draw the end

            double[] direction = per(neg(strokePoints.get(strokePoints.size() - 1).vector));

            if (taperEnd > 0 || (taperStart > 0 && strokePoints.size() == 1)) {
                double[] pt = end;
                results.add(pt);
            } else {
                //圆形结尾
                if (capEnd) {
                    // rounded for thicker lines
                    double[] start_ = prj(end,
                            direction,
                            radius
                    );

                    // The end-cap arc starts at 1/29 and steps by 1/29 while below 1, the same
                    // sweep as the PointF variant.
                    for (double step = 1.0 / 29; step < 1; step += 1.0 / 29) {
                        double[] ds = rotAround(start_, end, FIXED_PI * 3 * step);
                        results.add(ds);
                    }
                } else {
                    // calloff and rounded for thinner lines
                    // 对较细的线进行圆孔和圆角处理
                    List<double[]> new_poins = Arrays.asList(
                            add(end, mul(direction, radius)),
                            add(end, mul(direction, radius * 0.99)),
                            sub(end, mul(direction, radius * 0.99)),
                            sub(end, mul(direction, radius))
                    );
                    results.addAll(new_poins);
                }
            }
        }


        //组合定点并返回
        List<double[]> list = new ArrayList<>();
        // Joined in the same order: left, end cap, reversed right, start cap.
        list.addAll(leftPts);
        list.addAll(results);
        ArrayList<double[]> pointsRightSorted = new ArrayList<>(rightPts);
        Collections.reverse(pointsRightSorted);
        list.addAll(pointsRightSorted);
        list.addAll(startPoints);
        return list;
    }

    public static boolean isEqual(double[] A, double[] B) {
        // Exact comparison of x and y; the third element (pressure) is ignored.
        return A[0] == B[0] && A[1] == B[1];
    }

    public static double len(double[] A) {
        return Math.hypot(A[0], A[1]);
    }

    public static double len2(double[] A) {
        return A[0] * A[0] + A[1] * A[1];
    }

    /**
     * t 0 returns A and t 1 returns B; values outside 0 to 1 extrapolate. Only x and y are kept.
     */
    public static double[] lrp(double[] A, double[] B, double t) {
        return add(A, mul(sub(B, A), t));
    }

    /**
     * Midpoint of A and B.
     */
    public static double[] med(double[] A, double[] B) {
        return mul(add(A, B), 0.5);
    }

    public static double[] mul(double[] A, double n) {
        return new double[] {A[0] * n, A[1] * n};
    }

    public static double[] neg(double[] A) {
        return new double[] {-A[0], -A[1]};
    }

    /**
     * Maps (x, y) to (y, -x); (1,0) becomes (0,-1). Length is unchanged, so a unit vector times
     * radius gives an offset of exactly radius.
     */
    public static double[] per(double[] A) {
        return new double[] {A[1], -A[0]};
    }

    /**
     * Moves A along B by c units when B has unit length; a negative c moves backwards.
     */
    public static double[] prj(double[] A, double[] B, double c) {
        return add(A, mul(B, c));
    }

    /**
     * Standard 2D rotation of A about centre C by r radians; positive r turns from +x toward +y.
     */
    public static double[] rotAround(double[] A, double[] C, double r) {
        double s = Math.sin(r);
        double c = Math.cos(r);
        double px = A[0] - C[0];
        double py = A[1] - C[1];
        double nx = px * c - py * s;
        double ny = px * s + py * c;
        return new double[] {nx + C[0], ny + C[1]};
    }

    public static double[] sub(double[] A, double[] B) {
        return new double[] {A[0] - B[0], A[1] - B[1]};
    }

    /**
     * A zero-length vector gives NaN components, since 0/0 is NaN in double arithmetic.
     */
    public static double[] uni (double[] A) {
        return div(A, len(A));
    }

    /**
     * Maps points given as fractions of a rectangle to absolute coordinates. With left 10, top 20,
     * width 100 and height 50, the point (0.5,0.2) becomes (60,30).
     */
    public static List<PointF> getRealList(List<PointF> list, RectF rectF) {
        if (list.isEmpty()) return new ArrayList<>();

        List<PointF> realList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            PointF pointF = list.get(i);
            PointF floatFPoint = new PointF();
            float x = rectF.left;
            float y = rectF.top;
            floatFPoint.x = x + rectF.width() * pointF.x;
            floatFPoint.y = y + rectF.height() * pointF.y;
            realList.add(floatFPoint);
        }
        return realList;
    }

    /**
     * Entry point. size is the base diameter in the same units as the points, and the returned
     * list is a closed outline ready to be filled as a path.
     */
    public static List<PointF> getStroke(List<PointF> list, List<Double> pressureList, int size) {
        // Pressure is simulated only when the list is non-empty and its first value is exactly
        // 0.5; an empty list or any other first value uses the recorded pressures.
        boolean simulatePressure = !pressureList.isEmpty();
        if (simulatePressure) {
            double newPressure = pressureList.get(0);
            if (newPressure == 0.5) {
                simulatePressure = true;
            } else {
                simulatePressure = false;
            }
        }

        // Simulated strokes get 1.5 times the size, so 10 becomes 15. The end taper is 10 units,
        // so with cap true the round end cap is not drawn and the outline narrows to the end
        // point.
        StrokeOptions options = new StrokeOptions(
                //size
                simulatePressure ? size * 1.5 : size,
                //thinning : 0.7
                0.7,
                //smoothing : 0.48
                0.48,
                //simulatePressure
                simulatePressure,
                //start : {"cap": true,"taper": 0},
                new CapOptions(true, 0),
                //end :{"cap": true,"taper": 10},
                new CapOptions(true, 10),
                //streamline : 0.49
                0.49
        );

        // Samples first, then outline, with the same options object for both.
        return getStrokeOutlinePoints(getStrokePoints(list, pressureList, options), options);
    }

    @Deprecated
    public static List<double[]> getStrokeOrigin(List<double[]> list) {
        StrokeOptions options = new StrokeOptions(
                //size : 16
                16,
                //thinning : 0.99
                0.99,
                //smoothing : 0.48
                0.48,
                //simulatePressure : false
                false,
                //start : {"cap": true,"taper": 0},
                new CapOptions(true, 0),
                //end :{"cap": true,"taper": 0},
                new CapOptions(true, 0),
                //streamline : 0.49
                0.49
        );

        return getStrokeOutlinePointsOrigin(getStrokePointsOrigin(list, options), options);
    }

    @Deprecated
    private static List<StrokePoint> getStrokePointsOrigin(List<double[]> points, StrokeOptions options) {
        if (points.isEmpty()) {
            return new ArrayList<>();
        }
        // Set up
        double streamline = options.streamline;
        double size = options.size;
        boolean last = options.last;

        // 这个操作"streamline"是线性插值(lerp)。

        double t = 0.15 + (1- streamline) * 0.85;


        List<double[]> input = new ArrayList<>();

        // 将输入点标准化为三点数组。
        for (double[] pt : points) {
            // Points with only x and y get pressure 0.5, so every input row has three elements.
            input.add(pt.length >= 3 ? new double[] {pt[0], pt[1], pt[2]} : new double[] {pt[0], pt[1], 0.5});
        }


        // 确保我们始终有两个点。如果我们只有一个点，增加另一个点以使其成为一条线。
        if (input.size() == 2) {
            double[] last_input = input.get(input.size() - 1);
            input = input.subList(0, 1);
            for (int i = 1; i < 5; i++) {
                // lrp returns two elements, so the padding below always applies and these quarter
                // points get pressure 0.5.
                double[] d = lrp(input.get(0), last_input, i / 4.0);
                input.add(d.length >= 3 ? new double[] {d[0], d[1], d[2]} : new double[] {d[0], d[1], 0.5});
            }
        }

        if (input.size() == 1) {
            input.add(new double[] {input.get(0)[0] + 1, input.get(0)[1] + 1, input.get(0)[2]});
        }

        // 该点的数组
        List<StrokePoint> strokePoints = new ArrayList<>();

        // 将第一个点(带有默认向量)添加到点城

        strokePoints.add(
                new StrokePoint(
                        new double[] {input.get(0)[0], input.get(0)[1]},
                        //压力
                        input.get(0)[2] >= 0 ? input.get(0)[2] : 0.25,
                        new double[] {1, 1},
                        0,
                        0
                )
        );

        boolean has_reached_minimum_length = false;

        double total_length = 0;
        int input_size = input.size();
        StrokePoint strokePoint = strokePoints.get(0);
        for (int i = 1; i < input_size; i++) {
            // Same trailing lerp as getStrokePoints: the sample moves fraction t from the previous
            // kept sample toward the input, except the final point when last is set.
            double[] point = last && i == input_size - 1 ? Arrays.copyOfRange(input.get(i), 0, 2) : lrp(strokePoint.point, input.get(i), t);

            if (isEqual(strokePoint.point, point)) continue;

            double distance = dist(point, strokePoint.point);

            total_length += distance;
            // 如果到目前为止未达到最小长度，请跳过该点或达到最小长度。
            if (i < input_size - 1 && !has_reached_minimum_length) {
                // Intermediate samples are dropped until the running length reaches size (16 in
                // getStrokeOrigin).
                if (total_length < size) continue;
                has_reached_minimum_length = true;
            }

            double pressure;
            if (input.get(i).length >= 3) {
                pressure = input.get(i)[2] >= 0 ? input.get(i)[2] : 0.5;
            } else {
                pressure = 0.5;
            }

            // The backward-pointing unit vector and the running length feed the corner and taper
            // logic of the outline step.
            strokePoint = new StrokePoint(
                    point,
                    pressure,
                    uni(sub(strokePoint.point, point)),
                    distance,
                    total_length
            );

            strokePoints.add(strokePoint);
        }

        // 完成-设置第一个点的矢量以匹配第二个

        strokePoints.get(0).vector = strokePoints.size() > 1 ? strokePoints.get(1).vector : new double[] {0, 0};

        return strokePoints;
    }
}
