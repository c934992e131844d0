package com.example.module.home.adapter;

/**
 * Holds the listener of the home entrances.
 */
public class HomeEntranceAdapter {

    public interface HomeEntranceListener {
        void onHomeEntranceItemClick(int position);
    }
}
