package com.galrotro.maps.helper
