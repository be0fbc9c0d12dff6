package com.galrotro.navigation.utils
