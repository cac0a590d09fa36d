package com.alrevia.webservices;

import java.util.Calendar;

/**
 * Two date callbacks: onDataSet receives a Calendar and onDateSet receives a String.
 */
public interface InterFaceListner {
   public void onDataSet(Calendar calendar);

   public void onDateSet(String date);
}
