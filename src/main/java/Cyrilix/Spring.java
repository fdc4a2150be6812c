/*
 * Reads ring radii, layer height, zigzags per nozzle width, hotend temperature and an extrusion
 * multiplier from standard input, then writes a G-code file named after the radii and layer
 * height. After heating and homing, it lays a flat outward spiral disc at first-layer height. It
 * then prints one continuous helix that zigzags radially between the inner and outer radius,
 * climbing one layer per turn until height h. Angle and cumulative extrusion e carry over from the
 * disc into the helix.
 */
package Cyrilix;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Scanner;

public class Spring {
	public static void main(String[] args) {
		String l = null;
		
		double z2 = 0, z1 = 0, y2 = 0, y1 = 0, x2 = 0, x1 = 0;
		Scanner sc = new Scanner(System.in);
		double noz = 0.4;
		double r1 = 16;
		double r2 =18 ;
		double lh = 0.5;
		double t = 180;
		double zzpn = 2;
		double fudge=0.90;
		double h = 100;
		double fil=1.75;
	System.out.println("inner radius:");
		r1=sc.nextDouble();
		System.out.println("outer radius:");
		r2=sc.nextDouble();
		
		System.out.println("layer height:");
		lh=sc.nextDouble();
		
		System.out.println("zigzag per nozle:");
		zzpn=sc.nextDouble();
		
		System.out.println("temp");
		t=sc.nextDouble();
		
		System.out.println("extrusion multiplier:");
		fudge=sc.nextDouble();
		// The centre sits 40 mm plus the outer radius from the origin, so the whole ring stays at
		// positive X and Y.
		double x0 = 40 + r2;
		double y0 = 40 + r2;
		
		// Filament length per mm of travel is the bead cross-section over the filament
		// cross-section; the defaults give 0.9*0.4*0.5 = 0.18, divided by 0.875²π ≈ 2.405, which
		// is about 0.075.
		double iextr = fudge * noz * lh / (fil / 2 * (fil / 2) * Math.PI);
		double extr =  iextr/ (2 * zzpn);
		// Steps per radian, chosen so one step at r2 moves noz/zzpn; with zzpn 2 and r2 18 that is
		// 90, giving about 565 steps per turn.
		double zzpr = zzpn * r2 / noz;
		double zzpc = 2 * Math.PI * zzpr;
		double ang = 0, e = 0;
		z1 = z2 = noz * .75;
		String filename = "";
		filename+=r1;
		filename+="_";
		filename+=r2;
		filename+="_";
		filename+=lh;
		filename+="pla.gcode";
		PrintWriter outg = null;
		try {
			outg = new PrintWriter(new FileWriter(filename));

			
			
			outg.println("M106 S0");
			outg.println("G21");
			
		l = String.format("M104 S210");
		outg.println(l);
		l = String.format("M140 S60");
		outg.println(l);
		l = String.format("M109 S210");
		outg.println(l);
		l = String.format("M190 S60");
		outg.println(l);

			outg.println("G28");
			outg.println("M82");
			outg.println("G90");
			outg.println("G92 E0");
			outg.println("M106 S0");
			l = String.format(Locale.US,"G1 X%f Y%2f Z%3f E%4f", x1, y1, z1, e);
			outg.println(l);
			double r=r1-6;
			x2 =  Math.cos(ang) * r;
			x2 += x0;
			y2 =  Math.sin(ang) * r;
			y2 += y0;

			
			e = 0;
			
			
			l = String.format(Locale.US,"G1 X%f Y%2f Z%3f E%4f", x2, y2, z2, e);
			outg.println(l);
			outg.println("G1 F900");
			x1 = x2;
			y1 = y2;
			z1 = z2;
			
			// Each step adds 2*noz/zzpc to r, so the spiral widens by two nozzle widths per turn,
			// running from 6 mm inside r1 to 2 mm past r2.
			while (r < r2+2) {
			ang += 1 / zzpr;
				
				
				r += 2*noz/zzpc;
				x2 =  Math.cos(ang) * r;
				x2 += x0;
				y2 =  Math.sin(ang) * r;
				y2 += y0;
				double dx = x2 - x1;
				double dy = y2 - y1;
				double de = iextr * Math.sqrt(dx * dx + dy * dy);
				e += de;
				l = String.format(Locale.US,"G1 X%f Y%2f Z%3f E%4f", x2, y2, z2, e);
				outg.println(l);
				x1 = x2;
				y1 = y2;
				z1 = z2;
			}
			outg.println("G1 F1700");
			l = String.format(Locale.US,"M104 S%f", t);
			outg.println(l);
			// Lets the extruder run down to 10 degrees below the new target while the hotend moves
			// toward it.
			l = String.format(Locale.US,"M302 S%f", t-10);
			outg.println(l);
			// Each pass adds lh/zzpc to z along with one angle step, so one full turn of zzpc
			// steps climbs exactly one layer.
			while (z2 < h) {
				z2 += lh / zzpc;
				ang+=1/zzpr;
				r = r1;
				x2 = x0 +  Math.cos(ang) * r;
				y2 = y0 +  Math.sin(ang) * r;
				// Each stroke covers r2 minus r1 radially, using extr, which is iextr divided by
				// 2*zzpn.
				double de = extr * (r2 - r1);
				e += de;
				l = String.format(Locale.US,"G1 X%f Y%2f Z%3f E%4f", x2, y2, z2, e);
				outg.println(l);
				x1 = x2;
				y1 = y2;
				z1 = z2;

				r = r2;
				x2 = x0 +  Math.cos(ang) * r;
				y2 = y0 +  Math.sin(ang) * r;
				de = extr * (r2 - r1);
				e += de;
				l = String.format(Locale.US,"G1 X%f Y%2f Z%3f E%4f", x2, y2, z2, e);
				outg.println(l);
				x1 = x2;
				y1 = y2;
				z1 = z2;
			}
		
			
			
			
			
			// Resets the extruder position, moves X to zero, then turns off the fan, heaters and
			// motors.
			outg.println("G92 E0");
			outg.println("G1 X0");
			outg.println("M107");
			outg.println("M104 S0");
			outg.println("M140 S0");
			outg.println("M84");
			
			
			

		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (outg != null) {
				outg.close();
			}
		}
		
		
	}
}
